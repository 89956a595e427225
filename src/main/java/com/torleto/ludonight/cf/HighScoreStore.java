package com.torleto.ludonight.cf;

import android.content.SharedPreferences;

/**
 * Class that stores persistent high score values for differently-sized boards.
 * Also contains a convenience method {@link #isImprovement(int, int, int)}
 * which returns true if a potential new score is lower than the saved score.
 */
public class HighScoreStore
{
    SharedPreferences prefs;

    public HighScoreStore(SharedPreferences incomingPrefs)
    {
        prefs = incomingPrefs;
   }

    // Private method, generate the "save key" string for a
    // column/row configuration
    private String highScoreKey(int columns,
                                int rows)
    {
        // The key embeds both dimensions, so a 10x12 board is stored as "highscore_10_12" and is
        // distinct from 12x10.
        return String.format("highscore_%1$d_%2$d", columns, rows);
    }

    // Return the high score for a particular size (by number of columns
    // and rows)
    public int getScore(int columns,
                               int rows)
    {
        // Returns -1 when no score is saved; use hasScore to tell that apart from a stored value.
        return prefs.getInt(highScoreKey(columns, rows), -1);
    }

    // Return whether there is a high score for a board size
    public boolean hasScore(int columns,
                             int rows)
    {
        return prefs.contains(highScoreKey(columns,rows));
    }
    // Return whether a new score is an improvement over the current score
    public boolean isImprovement(int columns,
                                 int rows,
                                 int newScore)
    {
        // Lower scores are better.
        // If there isn't a score, then definitLy an improvement.
        if (!hasScore(columns, rows))
        {
            return true;
        }

        // Check if the new score is lower than the old score
        int currentScore = prefs.getInt(highScoreKey(columns, rows), -1);
        // Strictly lower wins; an equal score does not count as an improvement.
        return (currentScore > newScore);
    }

    // Save a highscore value to preferences.
    public void saveScore(int columns,
                          int rows,
                          int score)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(highScoreKey(columns, rows), score);
        // apply writes asynchronously, so a getScore right after still sees the new value in
        // memory.
        editor.apply();
    }

    /***
     * Utility method to remove a game score
     * @param columns
     * @param rows
     */
    public void clearScore(int columns, int rows) {
        SharedPreferences.Editor editor = prefs.edit();
        // After removal, hasScore returns false and isImprovement accepts any score.
        editor.remove(highScoreKey(columns, rows));
        editor.apply();
    }
}
