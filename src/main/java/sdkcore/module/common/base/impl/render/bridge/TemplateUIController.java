package sdkcore.module.common.base.impl.render.bridge;

/**
 * What an H5 ad template reports to its host.
 */
public class TemplateUIController {
    public interface AdListener {
        void onClose();

        void onClick(String clickArea);

        void onPrivacy();

        void onPermission();
    }
}
