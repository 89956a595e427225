/*
 * Hosts a game against the computer and shows its results and exit popups. Static fields carry
 * state between this activity and other classes: running, gameHandler, the players list from the
 * PLAYER_LIST extra, and two one-slot queues. GameState messages arrive on gameHandler, which runs
 * on the main looper and calls showScorePopup or showExitPopup. The popup buttons then either
 * dismiss the popup or call exitToMainMenu.
 */
package com.torleto.ludonight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;

public class LudoVsCompActivity extends Activity {
    /**
     * These statics outlive any one instance, so onCreate resets running and gameHandler each time
     * a game screen is created.
     */
    protected static Boolean running;
    protected static Handler gameHandler;
    public static ArrayList<PlayerInfo> players;
    /**
     * Both queues hold at most one item; offer on a full queue returns false without blocking.
     */
    protected static ArrayBlockingQueue<GameState> resultQueue = new ArrayBlockingQueue<>(1);
    protected static ArrayBlockingQueue<TileState> viewQueue = new ArrayBlockingQueue<>(1);
    protected Activity activity;
    PopupWindow popup;
    Button newGameButton;
    Button exitButton;
    private Boolean finishing = false;
    private com.google.android.gms.ads.g interstitialAd;
    private LinearLayout rootLayout;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    /**
     * Leaves the game. running is cleared first so the sound call and anything checking the flag
     * see the game as stopped. Pending gameHandler messages are dropped so no popup is built for a
     * finishing activity.
     */
    final void exitToMainMenu() {
        running = false;
        this.finishing = true;
        gameHandler.removeCallbacksAndMessages(null);
        SoundManager.soundPlayer.playSound(6, 1, running);
        // Puts an empty TileState on viewQueue; if the single slot is already taken, offer drops
        // it without waiting.
        viewQueue.offer(new TileState());
        finish();
        Intent intent = new Intent(this, LudoMainActivity.class);
        startActivity(intent);
        // The interstitial is shown only when it exists and c returns true.
        if (this.interstitialAd != null && this.interstitialAd.c()) {
            this.interstitialAd.d();
        }
    }

    /**
     * Builds and shows the results popup: a header row of names, a Rank row of scores and, when
     * the first player has a label, a Coins Won row, while settling the stored balance.
     */
    final void showScorePopup(GameState state) {
        // Any popup still open is dismissed, so only one popup is tracked in the popup field.
        if (this.popup != null) {
            this.popup.dismiss();
        }
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_game_points, null);
        this.newGameButton = (Button) view.findViewById(R.id.newGamePopupBtn);
        this.exitButton = (Button) view.findViewById(R.id.exitPopupBtn);
        this.popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Showing is skipped while the activity is finishing, but the table below is still filled
        // in.
        if (!this.activity.isFinishing()) {
            this.popup.showAtLocation(this.rootLayout, Gravity.CENTER, 0, 0);
        }
        TableLayout playerScoreTable = (TableLayout) view.findViewById(R.id.score_table);
        ArrayList<PlayerInfo> playerInfoArrayList = state.getPlayers();
        int i = 0;
        // Drops inactive players from the list returned by getPlayers, in place. After a removal,
        // i-- makes the next i++ re-check the element that moved into slot i. For example,
        // removing index 1 of four checks the former index 2 next.
        while (i < playerInfoArrayList.size()) {
            if (!playerInfoArrayList.get(i).isActive()) {
                playerInfoArrayList.remove(i);
                i--;
            }
            i++;
        }
        TableRow rowPlayerName = new TableRow(this.popup.getContentView().getContext());
        rowPlayerName.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView playerNameTitleColumn = new TextView(this.popup.getContentView().getContext());
        playerNameTitleColumn.setText("Player Name");
        playerNameTitleColumn.setTextColor(Color.WHITE);
        playerNameTitleColumn.setPadding(10, 10, 10, 10);
        playerNameTitleColumn.setBackgroundResource(R.drawable.cell_shape_head);
        rowPlayerName.addView(playerNameTitleColumn);
        for (PlayerInfo playerInfo : playerInfoArrayList) {
            TextView playerNameColumn = new TextView(this.popup.getContentView().getContext());
            // Labels longer than two characters are cut to three, so "Computer" shows "Com";
            // shorter labels fall back to the name.
            playerNameColumn.setText(playerInfo.getLabel().length() > 2 ? playerInfo.getLabel().substring(0, 3) : playerInfo.getName());
            playerNameColumn.setTextColor(Color.WHITE);
            playerNameColumn.setPadding(10, 10, 10, 10);
            playerNameColumn.setBackgroundResource(R.drawable.cell_shape_head);
            rowPlayerName.addView(playerNameColumn);
        }
        playerScoreTable.addView(rowPlayerName);
        TableRow rowPlayerScore = new TableRow(this.popup.getContentView().getContext());
        rowPlayerScore.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView playerScoreTitleColumn = new TextView(this.popup.getContentView().getContext());
        playerScoreTitleColumn.setText("Rank");
        playerScoreTitleColumn.setTextColor(Color.WHITE);
        playerScoreTitleColumn.setPadding(10, 10, 10, 10);
        playerScoreTitleColumn.setBackgroundResource(R.drawable.cell_shape_footer);
        rowPlayerScore.addView(playerScoreTitleColumn);
        for (PlayerInfo playerInfo : playerInfoArrayList) {
            TextView playerScoreColumn = new TextView(this.popup.getContentView().getContext());
            playerScoreColumn.setText(playerInfo.getScore() + "");
            playerScoreColumn.setTextColor(Color.WHITE);
            playerScoreColumn.setPadding(10, 10, 10, 10);
            playerScoreColumn.setBackgroundResource(R.drawable.cell_shape_head);
            rowPlayerScore.addView(playerScoreColumn);
        }
        playerScoreTable.addView(rowPlayerScore);
        // Reads the first remaining player, so at least one active player must be left after
        // filtering. An empty label skips coin settlement and the Coins Won row.
        if (!"".equalsIgnoreCase(playerInfoArrayList.get(0).getLabel())) {
            String currentCoinsStr = this.prefs.getString("coins_count", null);
            String invested = this.prefs.getString("current_game_coins_invested", "0");
            if (state.isReady()) {
                // Only a ready state credits the balance, with twice the invested amount minus
                // 100. Coins 5000 and invested 1000 store 5000 + 2000 - 100 = 6900.
                this.prefsEditor.putString("coins_count", (Integer.parseInt(currentCoinsStr) + (Integer.parseInt(invested) * 2) - 100) + "");
                this.prefsEditor.apply();
            }
            TableRow rowPlayerCoins = new TableRow(this.popup.getContentView().getContext());
            rowPlayerCoins.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView playerCoinsTitleColumn = new TextView(this.popup.getContentView().getContext());
            playerCoinsTitleColumn.setText("Coins Won");
            playerCoinsTitleColumn.setTextColor(Color.WHITE);
            playerCoinsTitleColumn.setPadding(10, 10, 10, 10);
            playerCoinsTitleColumn.setBackgroundResource(R.drawable.cell_shape_footer);
            rowPlayerCoins.addView(playerCoinsTitleColumn);
            for (PlayerInfo playerInfo : playerInfoArrayList) {
                int won = 0;
                // Each player with score 1 shows the same 2 x invested - 100, for example 1900 for
                // a 1000 stake; all others show 0.
                if (playerInfo.getScore() == 1) {
                    won = (Integer.parseInt(invested) * 2) - 100;
                }
                TextView playerCoinsColumn = new TextView(this.popup.getContentView().getContext());
                playerCoinsColumn.setText(won + "");
                playerCoinsColumn.setTextColor(Color.WHITE);
                playerCoinsColumn.setPadding(10, 10, 10, 10);
                playerCoinsColumn.setBackgroundResource(R.drawable.cell_shape_head);
                rowPlayerCoins.addView(playerCoinsColumn);
            }
            playerScoreTable.addView(rowPlayerCoins);
        }
        // "New game" only closes the popup, while exit returns to the menu.
        this.newGameButton.setVisibility(View.VISIBLE);
        this.newGameButton.setOnClickListener(new PopupDismissListener(this));
        this.exitButton.setVisibility(View.VISIBLE);
        this.exitButton.setOnClickListener(new NewGameClickListener(this));
    }

    /**
     * Returns at once while a popup is showing, so repeated Back presses do not stack exit popups.
     */
    final void showExitPopup(GameState state) {
        if (this.popup != null && this.popup.isShowing()) {
            return;
        }
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_game_exit, null);
        ArrayList<Button> buttons = new ArrayList<>();
        buttons.add((Button) view.findViewById(R.id.noPopupBtn));
        buttons.add((Button) view.findViewById(R.id.yesPopupBtn));
        this.popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (!this.activity.isFinishing()) {
            this.popup.showAtLocation(this.rootLayout, Gravity.CENTER, 0, 0);
        }
        buttons.get(0).setOnClickListener(new ExitPopupCancelListener(this));
        buttons.get(1).setOnClickListener(new ExitPopupConfirmListener(this));
    }

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SoundManager.loadSounds(getApplicationContext());
        // Without a PLAYER_LIST extra, the activity finishes before any layout or static state is
        // touched.
        if (getIntent().getSerializableExtra("PLAYER_LIST") == null) {
            finish();
            return;
        }
        players = ((CellList) getIntent().getSerializableExtra("PLAYER_LIST")).getCells();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ludo_activity_vs_comp);
        // Clears any TileState left in the shared static queue by an earlier game, such as the one
        // exitToMainMenu offers.
        viewQueue.clear();
        this.activity = this;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        this.prefsEditor = this.prefs.edit();
        running = true;

        // Any exception during ad setup is swallowed, so the layout lookup and handler creation
        // below still run.
        try {
            AdLicenseHelper.initLicense(this);
            this.interstitialAd = new com.google.android.gms.ads.g(this);
            this.interstitialAd.a(getResources().getString(R.string.unit_id_inter));
            this.interstitialAd = AdLicenseHelper.loadInterstitial(this, this.interstitialAd);
            AdView adView = (AdView) findViewById(R.id.adView);
            AdLicenseHelper.loadBanner(this, adView);
        } catch (Exception e) {
        }

        this.rootLayout = (LinearLayout) findViewById(R.id.linearLayoutLudoVsComp);
        // Bound to the main looper, so the popup code reached from handleMessage runs on the UI
        // thread whichever thread sends the message.
        gameHandler = new LudoVsCompMessageHandler(this, Looper.getMainLooper());
    }

    @Override // android.app.Activity
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Back posts a GameState marked started; LudoVsCompMessageHandler sends it to
        // showExitPopup when its player list is null.
        GameState s = new GameState();
        s.setStarted(true);
        gameHandler.obtainMessage(0, s).sendToTarget();
        return true;
    }
}
