/*
 * Lazily created singleton using double-checked locking on a volatile field, so only one instance
 * is made even when first calls run concurrently. Its constructor registers one StatsAdapter, and
 * each method loops over the agent list, forwarding the call to the agents in list order.
 */
package com.c.bb;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.x.analytics.StatsAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.dialog.core.Navigator;

/**
 * Statistics dispatcher: hands the application's lifecycle and each event to every statistics
 * agent (a Navigator); the app's agent is the Umeng adapter (com.x.analytics.StatsAdapter).
 */
public class LriA {
    private static volatile LriA instance;
    private final List<Navigator> agents = new CopyOnWriteArrayList<>();
    /**
     * Holds the Application from the lifecycle hooks, or the application context from init when
     * nothing set it earlier; null before any of these runs.
     */
    private Context context;

    private LriA() {
        agents.add(new StatsAdapter());
    }

    public static LriA getInstance() {
        if (instance == null) {
            synchronized (LriA.class) {
                if (instance == null) {
                    instance = new LriA();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the live list itself, so callers can add or remove agents; the copy-on-write list
     * keeps a dispatch already running on its old snapshot.
     */
    public static List<Navigator> getAgents(LriA lriA) {
        return lriA.agents;
    }

    public Context getContext() {
        return context;
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        // Keeps the Application rather than base, and only the Application reaches the agents
        // here.
        context = application;
        for (Navigator agent : agents) {
            agent.applicationAttachBaseContext(application);
        }
    }

    public void applicationOnCreate(Application application) {
        context = application;
        for (Navigator agent : agents) {
            agent.applicationOnCreate(application);
        }
    }

    public void init(Context ctx) {
        // Fills the context only when no lifecycle hook set it, using getApplicationContext so
        // that an Activity is not retained; ctx itself, even when null, still goes to every agent.
        if (context == null && ctx != null) {
            context = ctx.getApplicationContext();
        }
        for (Navigator agent : agents) {
            agent.init(ctx);
        }
    }

    public void event(Context ctx, String name, HashMap<String, String> properties) {
        for (Navigator agent : agents) {
            agent.event(ctx, name, properties);
        }
    }

    public void event(Context ctx, String name, String value) {
        for (Navigator agent : agents) {
            agent.event(ctx, name, value);
        }
    }

    public void activityOnCreate(Activity activity) {
        for (Navigator agent : agents) {
            agent.onCreate(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (Navigator agent : agents) {
            agent.onResume(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (Navigator agent : agents) {
            agent.onPause(activity);
        }
    }
}
