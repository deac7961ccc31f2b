/*
 * Declares an empty class with no members or behavior.
 */
package production.shr.earnnow;

public class CopyCode{
}
