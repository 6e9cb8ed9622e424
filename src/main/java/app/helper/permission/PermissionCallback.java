package app.helper.permission;

/**
 * What a screen does with a runtime-permission request. Subclasses must handle the grant; the
 * other answers have defaults they may override (and call through super).
 */
public abstract class PermissionCallback {
    // 权限的显示名称，用于提示用户
    public String permissionName;

    public abstract void onGranted();

    /**
     * @return true if the denial was handled here; false lets the caller prompt for the settings
     */
    public boolean onDenied() {
        return false;
    }

    /**
     * @return true to ask for the permission again
     */
    public boolean onRetry() {
        return false;
    }

    public void setPermissionName(String permissionName) {
        this.permissionName = permissionName;
    }

    public String getPermissionName() {
        return permissionName;
    }

    /**
     * Whether the screen closes when the user refuses to grant the permission.
     */
    public boolean canFinish() {
        return true;
    }
}
