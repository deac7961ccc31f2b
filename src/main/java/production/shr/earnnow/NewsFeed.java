/*
 * Adds nothing to TitleScreen; every behavior, including the return to HomeAc, is inherited.
 */
package production.shr.earnnow;

public class NewsFeed extends TitleScreen {
}
