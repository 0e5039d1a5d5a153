/*
 * A mutable holder for one item. It has scalar fields, a list of strings, and child items held in
 * a copy-on-write list and four concurrent maps keyed by string, so an item can contain further
 * items at any depth. Each setter stores the reference it is given without copying, so the
 * caller's list or map and this item share one instance. Later changes made through either side
 * are seen by both.
 */
package app.data.remote.bean.model.item;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** One item of a remote ad group. */
public class AdItem {
    public String title;
    public String url;
    public String tag;
    public String content;
    public String label;
    public String name;
    public String desc;
    public int type;
    public int width;
    public int height;
    public int position;
    public int duration;
    public int priority;
    public int weight;
    public int flag;
    public int code;
    /**
     * A plain List with no thread safety of its own, unlike the child collections below.
     */
    public List<String> items;
    /**
     * In a copy-on-write list, iteration works on a snapshot, so a reader needs no lock while
     * another thread adds or removes children.
     */
    public CopyOnWriteArrayList<AdItem> children;
    /**
     * ConcurrentHashMap rejects null keys and values, so a child can never be stored under null or
     * as null in these maps.
     */
    public ConcurrentHashMap<String, AdItem> map;
    public ConcurrentHashMap<String, AdItem> map1;
    public ConcurrentHashMap<String, AdItem> map2;
    public ConcurrentHashMap<String, AdItem> map3;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public void setChildren(CopyOnWriteArrayList<AdItem> children) {
        this.children = children;
    }

    public void setMap(ConcurrentHashMap<String, AdItem> map) {
        this.map = map;
    }

    public void setMap1(ConcurrentHashMap<String, AdItem> map1) {
        this.map1 = map1;
    }

    public void setMap2(ConcurrentHashMap<String, AdItem> map2) {
        this.map2 = map2;
    }

    public void setMap3(ConcurrentHashMap<String, AdItem> map3) {
        this.map3 = map3;
    }
}
