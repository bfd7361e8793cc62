/*
 * Holds a single string constant naming a C2D_MESSAGE permission.
 */
package checkone.deleted.message;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE = "check.deleted.message.permission.C2D_MESSAGE";
    }
}
