/*
 * Builds the server selection screen as a grid of entries, three per row, from the shared
 * GameServerManager.onlineServers list. Up to three servers that hold the user's characters are shown
 * first, in their own row. populateServerList walks the servers and calls addServerEntry for each
 * one, and addServerEntry inflates an entry and swaps it into a placeholder slot of the current
 * row. The two sort buttons reorder the shared list in place, then clearServerLists removes the
 * built entries and populateServerList redraws them, so clearing must always come before
 * repopulating. A bonus header is shown only when the user's bonus factor is at least 2.
 */
package com.telvinia.launcher.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.CharacterManager;
import com.telvinia.launcher.utils.GameServerManager;
import com.telvinia.launcher.utils.SessionManager;
import ui.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import strings.StringResources;
import state.AppState;

public class NewServerSelectorMenuActivity extends BaseActivity {
	public static final int DEFAULT_VALUE = 0;
	@BindView
	(R.id.select_server_header)
	TextView selectServerHeader;
	@BindView
	(R.id.select_server_header_bonus)
	TextView headerBonusTextView;
	@BindView
	(R.id.select_server_header_bonus_list)
	CardView headerBonusListView;
	@BindView
	(R.id.select_server_bottom_header)
	TextView selectServerBottomHeader;
	@BindView
	(R.id.la_sort_online)
	TextView sortByOnlineTextView;
	@BindView
	(R.id.la_sort_server_number)
	TextView sortByServerNumberTextView;
	@BindView
	(R.id.la_all_servers)
	LinearLayout allServersLayout;
	@BindView
	(R.id.la_servers_with_characters_layout)
	LinearLayout serversWithCharactersLayout;
	@BindView
	(R.id.la_servers_with_characters_help_layout)
	LinearLayout serversWithCharactersHelpLayout;
	@BindView
	(R.id.background_video)
	VideoView backgroundVideo;

	/**
	 * Entries already placed, split by whether they show a character; the size of each list gives
	 * the slot for the next entry of that kind.
	 */
	public final ArrayList<View> charactersServerViews = new ArrayList<>();
	public final ArrayList<View> otherServerViews = new ArrayList<>();

	/**
	 * Row that receives the next entry; it is reassigned whenever a new general row is started or
	 * a character entry is added.
	 */
	public LinearLayout currentRowLayout;

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.launcher_select_servers_new);

		ButterKnife.bind(this);

		// Add game servers
		populateServerList();

		final int bonusForPlayer = SessionManager.getInstance().accountInfo.bonusFactor;
		// Example: bonusFactor 1 hides all three bonus views and uses the plain title; bonusFactor
		// 2 shows the header formatted with 2.
		if (bonusForPlayer < 2) {
			// No bonus available
			selectServerHeader.setText(R.string.la_choose_server);
			headerBonusTextView.setVisibility(View.GONE);
			headerBonusListView.setVisibility(View.GONE);
			selectServerBottomHeader.setVisibility(View.GONE);
		} else {
			final String bonusHeader = StringResources.format(R.string.la_bonus_header, bonusForPlayer);
			headerBonusTextView.setText(bonusHeader);
		}
	}

	@Override
	public final void onResume() {
		super.onResume();

		AppState.getInstance().currentScreen = AppState.AppScreen.SELECT_SERVER_NEW;
	}

	@Override
	public final void onStart() {
		super.onStart();

		// Start the background video
		ViewUtils.playBackgroundVideo(this, backgroundVideo, R.raw.fire_bg);
	}

	@OnClick
	public void clickBackButton(final View view) {
		ViewUtils.debounceClick(new ServerBackClickListener(this, 2), view);
	}

	@OnClick
	public void clickSortServerNumbersButton(final View view) {
		final List<GameServerManager.OnlineInfo> servers = GameServerManager.onlineServers;

		// The shared static list is sorted in place, so every other reader of
		// GameServerManager.onlineServers sees the new order.
		servers.sort(Comparator.comparingInt(new ServerNumberComparator()));

		final Drawable drawable;
		// The tag works as a toggle. On a press with no tag, the sorted list is reversed and the
		// tag is set; the next press keeps the comparator order and clears it. Presses therefore
		// alternate between the two orders, and the arrow drawable follows.
		if (sortByServerNumberTextView.getTag() != null) {
			sortByServerNumberTextView.setTag(null);
			drawable = StringResources.getDrawable(R.drawable.la_select_server_sort_left);
		} else {
			Collections.reverse(servers);
			sortByServerNumberTextView.setTag(true);
			drawable = StringResources.getDrawable(R.drawable.la_select_server_sort_left_rotated);
		}
		sortByServerNumberTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
		// Old entries must go first; otherwise addServerEntry would keep counting from the
		// previous entries and every server would appear twice.
		clearServerLists();
		populateServerList();
	}

	@OnClick
	public void clickSortOnlineButton(final View view) {
		final List<GameServerManager.OnlineInfo> servers = GameServerManager.onlineServers;

		servers.sort(Comparator.comparingInt(new ServerOnlineComparator()));

		final Drawable drawable;
		// Same toggle as the server number sort, tracked on this button's own tag, so the two
		// buttons do not reset each other.
		if (sortByOnlineTextView.getTag() != null) {
			sortByOnlineTextView.setTag(null);
			drawable = StringResources.getDrawable(R.drawable.la_select_server_sort_left);
		} else {
			Collections.reverse(servers);
			sortByOnlineTextView.setTag(true);
			drawable = StringResources.getDrawable(R.drawable.la_select_server_sort_left_rotated);
		}
		sortByOnlineTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
		clearServerLists();
		populateServerList();
	}

	public final void populateServerList() {
		// Add characters found on different game servers
		int charactersAdded = 0;
		final Set<Integer> serverIndexWithCharacters = new HashSet<>();
		final List<CharacterManager.CharacterInfo> characters = CharacterManager.getInstance().characters;
		if (characters != null) {
			outer:
			for (final CharacterManager.CharacterInfo characterInfo : characters) {
				// At most three servers with characters are shown
				if (charactersAdded == 3) {
					break;
				}

				for (final GameServerManager.OnlineInfo onlineInfo : GameServerManager.onlineServers) {
					// A server already used by an earlier character is skipped, so a second
					// character on the same server adds nothing and does not count toward the
					// limit of three.
					if (serverIndexWithCharacters.contains(onlineInfo.server)) {
						continue;
					}
					if (characterInfo.serverId == onlineInfo.server) {
						// Server numbers are zero-padded to three digits with a fixed locale:
						// server 7 becomes 007.
						final String serverName =
								String.format(Locale.US, "%03d", onlineInfo.server);
						addServerEntry(onlineInfo.server, onlineInfo.online, onlineInfo.maxOnline,
								serverName, characterInfo.userName, onlineInfo.recommended);
						charactersAdded++;
						serverIndexWithCharacters.add(characterInfo.serverId);
						continue outer;
					}
				}
			}
		}

		// Hide characters header
		if (charactersAdded == 0) {
			// With no matched character, the whole characters section and its help are hidden.
			serversWithCharactersHelpLayout.setVisibility(View.GONE);
			serversWithCharactersLayout.setVisibility(View.GONE);
		}

		// Add all available game servers
		for (final GameServerManager.OnlineInfo s : GameServerManager.onlineServers) {
			final String serverNumber = String.format(Locale.US, "%03d", s.server);
			addServerEntry(s.server, s.online, s.maxOnline, serverNumber, null, s.recommended);
		}
	}

	/**
	 * Inflates one server entry, fills its name, online count and progress bar, styles it as
	 * recommended or with a character, then places it in a grid slot. characterName decides both
	 * the look and which layout receives the entry.
	 */
	public final void addServerEntry(final int serverId, final int players, final int maxLimit, final String data,
								final String characterName,
								final boolean isRecommended) {
		final View serverV = ViewUtils.inflate(R.layout.launcher_select_servers_new_entry, this);

		final Guideline line = serverV.findViewById(R.id.guideline_hor1);

		final TextView title = serverV.findViewById(R.id.server_entry_name);
		final TextView maxLimitView = serverV.findViewById(R.id.server_entry_max_online);
		final TextView status = serverV.findViewById(R.id.server_entry_online);
		final ProgressBar onlineBar = serverV.findViewById(R.id.online_progress);
		final TextView recommendedTextView = serverV.findViewById(R.id.server_entry_recommended);
		final TextView charView = serverV.findViewById(R.id.server_entry_character);

		// Plain entries put the guideline at half height; entries with a recommendation badge or a
		// character name use 0.4 instead.
		if (!isRecommended && characterName == null) {
			line.setGuidelinePercent(0.5f);
		} else {
			line.setGuidelinePercent(0.4f);
		}

		title.setText(data);
		maxLimitView.setText(String.valueOf(maxLimit));
		status.setText(String.valueOf(players));
		// The bar's max is the server limit and its progress the current online count; for
		// example, 600 of 1000 fills the bar to 60%.
		onlineBar.setMax(maxLimit);
		onlineBar.setProgress(players);

		// Recommended styling applies only to entries without a character, so a recommended server
		// in the characters row looks like any other character entry.
		if (isRecommended && characterName == null) {
			title.setTextColor(0xFF64FF8F);
			maxLimitView.setTextColor(0xFF64FF8F);
			status.setTextColor(0xFF64FF8F);
			final Drawable pbDrawable = androidx.core.content.ContextCompat.getDrawable(this, R.drawable.server_new_level_line_pb_recommended);
			onlineBar.setProgressDrawable(pbDrawable);
			recommendedTextView.setVisibility(View.VISIBLE);
		} else {
			recommendedTextView.setVisibility(View.GONE);
		}

		if (characterName != null) {
			charView.setVisibility(View.VISIBLE);
			charView.setText(characterName);
		} else {
			charView.setVisibility(View.GONE);
		}

		// Entries are placed three to a row; the slot index is taken before the entry is stored
		final ArrayList<View> tv = characterName != null ? charactersServerViews : otherServerViews;
		// Example: the fourth general entry sees size 3, so 3 % 3 = 0 starts a new row and the
		// entry takes slot 0; the fifth sees size 4 and takes slot 1 of that row.
		final int size = tv.size();
		final LinearLayout.LayoutParams serverVLayoutParams =
				new LinearLayout.LayoutParams(0, ViewUtils.dimenToPx(R.dimen._50sdp));
		serverVLayoutParams.weight = 1;

		// Character entries always go into the single characters row. populateServerList caps them
		// at three, so size % 3 equals size and each slot is filled once; that row must already
		// hold three children for the replacement to work.
		if (characterName != null) {
			currentRowLayout = serversWithCharactersLayout;
		} else if (size % 3 == 0) {
			// A new general row gets three Space placeholders, so the later removeViewAt and
			// addView at slots 0 to 2 always find a child to replace.
			final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.topMargin = ViewUtils.dimenToPx(R.dimen._5sdp);

			currentRowLayout = new LinearLayout(this);
			currentRowLayout.setOrientation(LinearLayout.HORIZONTAL);

			for (int i = 0; i < 3; i++) {
				final Space space = new Space(this);

				if (i == 1) {
					serverVLayoutParams.leftMargin = ViewUtils.dimenToPx(R.dimen._6sdp);
					serverVLayoutParams.rightMargin = ViewUtils.dimenToPx(R.dimen._6sdp);
				} else {
					serverVLayoutParams.leftMargin = 0;
					serverVLayoutParams.rightMargin = 0;
				}

				currentRowLayout.addView(space, serverVLayoutParams);
			}

			// The tag marks rows created here, which is how clearServerLists tells them apart from
			// the other children of allServersLayout.
			currentRowLayout.setTag(true);
			allServersLayout.addView(currentRowLayout, layoutParams);
		}

		// Add server data :)
		if (characterName != null) {
			charactersServerViews.add(serverV);
		} else {
			otherServerViews.add(serverV);
		}

		// The placeholder in the target slot is removed and the entry is inserted at the same
		// index, so the row keeps three children in position order.
		currentRowLayout.removeViewAt(size % 3);
		// Left and middle entries get a right margin and the right entry gets none, so gaps appear
		// only between entries.
		switch (size % 3) {
			case 1: // Middle view
			case 0: // Left view
				serverVLayoutParams.rightMargin = ViewUtils.dimenToPx(R.dimen._6sdp);
				break;
			default: // Right view
				serverVLayoutParams.rightMargin = 0;
				break;
		}
		currentRowLayout.addView(serverV, size % 3, serverVLayoutParams);

		serverV.setOnClickListener(new ServerEntryClickListener(this, serverId, 0));
	}


	/**
	 * Resets both entry lists, rebuilds three placeholders in the characters row for
	 * addServerEntry to replace, and removes only the tagged general rows.
	 */
	public final void clearServerLists() {
		charactersServerViews.clear();
		otherServerViews.clear();

		serversWithCharactersLayout.removeAllViews();

		final LinearLayout.LayoutParams spaceLayoutParams =
				new LinearLayout.LayoutParams(0, ViewUtils.dimenToPx(R.dimen._50sdp));
		spaceLayoutParams.weight = 1;

		for (int i = 0; i < 3; i++) {
			final Space space = new Space(this);

			if (i == 1) {
				spaceLayoutParams.leftMargin = ViewUtils.dimenToPx(R.dimen._6sdp);
				spaceLayoutParams.rightMargin = ViewUtils.dimenToPx(R.dimen._6sdp);
			} else {
				spaceLayoutParams.leftMargin = 0;
				spaceLayoutParams.rightMargin = 0;
			}

			serversWithCharactersLayout.addView(space, spaceLayoutParams);
		}

		// Walking from the end keeps the indices still to be visited valid after each removal;
		// untagged children are left in place.
		for (int i = allServersLayout.getChildCount() - 1; i >= 0; i--) {
			if (allServersLayout.getChildAt(i).getTag() != null) {
				allServersLayout.removeViewAt(i);
			}
		}
	}
}
