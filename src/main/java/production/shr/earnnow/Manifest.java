/*
 * Exposes a single permission name as a compile-time String constant.
 */
package production.shr.earnnow;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.make.real.cash.tasksbucks.permission.C2D_MESSAGE";
    }
}
