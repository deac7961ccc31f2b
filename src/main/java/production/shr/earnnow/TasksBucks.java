/*
 * Adds nothing to TitleScreen; the screen's label supplies its title ("Tasks" in HomeTest).
 */
package production.shr.earnnow;

public class TasksBucks extends TitleScreen {
}
