/*
 * Stand-in of PermissionsDispatcher (not served): its annotations, which mark the methods the
 * shipped *PermissionsDispatcher classes call, and PermissionUtils, which checks permissions for
 * real through the platform.
 */
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface OnPermissionDenied {
    String[] value();
}
