package nfc.backplate;

/**
 * Adds no behaviour; all handling comes from PermissionHandler.
 */
public final class CameraPermission extends PermissionHandler {

    public CameraPermission(PermissionType type) {
        super(type);
    }

}
