/*
 * Checks the Ludo rules of LudoVsCompView by building a board directly and placing tokens by hand,
 * with no dice rolled. Each test sets positions through token() and then reads what the view's
 * legalMoves, move, capturable, computerChoice and updateRanks give back. Positions count in each
 * player's own numbering: -1 is the yard, 0 the player's starting square and HOME the end. Going
 * by the comments, green's square n is red's square n + 13.
 */
package com.torleto.ludonight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LudoRulesTest {
    /** A board for you on red against the computer on green and yellow; blue sits out. */
    private static LudoVsCompView board(String label) {
        ArrayList<PlayerInfo> players = new ArrayList<>();
        players.add(new PlayerInfo(0, label, true, false));
        for (int index = 1; index < 4; index++) {
            // Indices 1 to 3 take their colour name as label and true as the fourth argument; only
            // green and yellow (index < 3) get true as the third.
            players.add(new PlayerInfo(index, PlayerInfo.COLOURS[index], index < 3, true));
        }
        // Assigned before the view is constructed. With blue's third argument false, the board
        // holds 12 tokens, four each for red, green and yellow, as the first test checks.
        LudoVsCompActivity.players = players;
        return new LudoVsCompView(RuntimeEnvironment.getApplication(), null);
    }

    private static Token token(LudoVsCompView view, int player, int number, int position) {
        // Tokens sit four per player in player order, so player 1's token 2 is index 4 × 1 + 2 =
        // 6. setPosition places it directly, outside every rule.
        Token token = view.tokens.get(4 * player + number);
        token.setPosition(position);
        return token;
    }

    @Test
    public void onlyASixLeavesTheYardAndOnlyTheExactRollReachesHome() {
        LudoVsCompView view = board("You");
        assertEquals(12, view.tokens.size());
        // With every token in the yard, a 5 offers nothing and a 6 offers all four of red's
        // tokens.
        assertTrue(view.legalMoves(0, 5).isEmpty());
        assertEquals(4, view.legalMoves(0, 6).size());
        Token red = view.tokens.get(0);
        view.move(red, 6);
        assertEquals(0, red.getPosition());
        // This is the same token as red. From 53 a 4 would pass HOME and is not offered, while a 3
        // lands on it exactly.
        token(view, 0, 0, 53);
        assertFalse(view.legalMoves(0, 4).contains(red));
        view.move(red, 3);
        assertEquals(LudoVsCompView.HOME, red.getPosition());
    }

    @Test
    public void landingOnALoneOpponentOffTheStartingSquaresSendsItToItsYard() {
        LudoVsCompView view = board("You");
        Token red = token(view, 0, 0, 10);
        Token green = token(view, 1, 0, 1);
        // Red's 14 is green's 1, so this lands on the lone green token and sends it back to -1.
        view.move(red, 4);
        assertEquals(14, red.getPosition());
        assertEquals(-1, green.getPosition());
        // Green's starting square (red's 13) is safe.
        token(view, 1, 0, 0);
        // This resets red to 9. A 4 reaches red's 13, where green now stands on its own start, so
        // capturable finds nothing.
        assertNull(view.capturable(token(view, 0, 0, 9), 4));
        // Green and yellow on red's square 14 are not alone.
        Token pair = token(view, 1, 1, 1);
        token(view, 2, 0, 40);
        assertNull(view.capturable(token(view, 0, 0, 10), 4));
        // Red was reset to 10 and lands on 14 beside both opponents, so neither moves; index 8 is
        // yellow's token 0.
        view.move(red, 4);
        assertEquals(1, pair.getPosition());
        assertEquals(40, view.tokens.get(8).getPosition());
    }

    @Test
    public void computerTakesACaptureThenATokenOutOnASixThenItsFurthest() {
        LudoVsCompView view = board("You");
        // Green's 5 is red's 18, so a 6 takes it to red's 24, where red stands; the capture is
        // chosen first.
        Token near = token(view, 1, 0, 5);
        // Green's token 1 is never placed, so it is still in the yard; token 3 is put home below.
        Token yard = view.tokens.get(5);
        Token far = token(view, 1, 2, 20);
        token(view, 1, 3, LudoVsCompView.HOME);
        token(view, 0, 0, 24);
        assertEquals(near, view.computerChoice(view.legalMoves(1, 6), 6));
        // With red on 40, no six captures, so the yard token comes out. With a 4 nothing can leave
        // the yard, and the token furthest along, on 20, is picked.
        token(view, 0, 0, 40);
        assertEquals(yard, view.computerChoice(view.legalMoves(1, 6), 6));
        assertEquals(far, view.computerChoice(view.legalMoves(1, 4), 4));
    }

    @Test
    public void ranksFollowTheFinishingOrderAndOnlyThePersonFirstInAStakeGameIsPaid() {
        // Four boards: red labelled "You" or empty, crossed with green (1) or red (0) finishing
        // first.
        for (String label : Arrays.asList("You", "")) {
            for (int first : new int[]{1, 0}) {
                LudoVsCompView view = board(label);
                for (int player : new int[]{first, 1 - first}) {
                    for (int number = 0; number < 4; number++) {
                        token(view, player, number, LudoVsCompView.HOME);
                    }
                    // updateRanks gives false for the first to finish and true once the second
                    // finishes; yellow is then ranked third and blue, sitting out, keeps 0.
                    assertEquals(player != first, view.updateRanks(view.players.get(player)));
                }
                assertEquals(1, view.players.get(first).getScore());
                assertEquals(2, view.players.get(1 - first).getScore());
                assertEquals(3, view.players.get(2).getScore());
                assertEquals(0, view.players.get(3).getScore());
                // finalState is ready only when red has a non-empty label and finished first.
                assertEquals(label.length() > 0 && first == 0, view.finalState().isReady());
            }
        }
    }
}
