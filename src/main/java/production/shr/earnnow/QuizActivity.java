/*
 * Adds nothing to TitleScreen; its layout, title and back handling are all inherited.
 */
package production.shr.earnnow;

public class QuizActivity extends TitleScreen {
}
