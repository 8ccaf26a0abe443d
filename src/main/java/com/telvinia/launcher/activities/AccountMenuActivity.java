/*
 * Shows the account screen: a row of character slots with the details of the selected character,
 * and a promo-code panel with a prize progress track. onCreate binds the views through ButterKnife
 * and styles text gradients. onResume copies prize data from SessionManager into promoInfos, sets
 * the promo panel through updatePromoState, and builds one slot per CharacterManager character
 * before selecting the first. populatePromoList turns promoInfos into a column of prize icons and
 * a parallel column of level slots joined by connector images. Taps are forwarded through
 * ViewUtils.bindClick to listener objects that hold this activity.
 */
package com.telvinia.launcher.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import callbacks.BackClickListener;
import com.applovin.impl.StringLabels;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.CharacterManager;
import com.telvinia.launcher.utils.EditorActionListener;
import com.telvinia.launcher.utils.SessionManager;
import ui.ViewUtils;
import com.telvinia.launcher.views.LauncherCustomButton;
import typefaces.FontLoader;
import formatting.NumberFormatter;
import state.AppState;
import strings.StringResources;
import ui.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

public class AccountMenuActivity extends BaseActivity {
	
	@BindView(R.id.accountMenu_container_layout) Group promoMenuGroup;
	@BindView(R.id.accountMenu_promoList_text) TextView promoHelpTextView;
	@BindView(R.id.accountMenu_promoHelp_text) TextView promoHelpText;
	@BindView(R.id.accountMenu_promoGift_icon) AppCompatImageView promoGiftIcon;
	@BindView(R.id.accountMenu_promoMembers_icon) AppCompatImageView promoMemberIcon;
	@BindView(R.id.accountMenu_prizesList_layout) LinearLayout prizesListLayout;
	@BindView(R.id.accountMenu_promoProgressList_layout) LinearLayout promoProgressListLayout;
	@BindView(R.id.accountMenu_promoMembers_text1) TextView promoMembersHelp;
	@BindView(R.id.accountMenu_promoMembers_text2) TextView promoMembersText;
	@BindView(R.id.accountMenu_rightScrollView) ScrollView rightScrollView;
	@BindView(R.id.accountMenu_leftScrollView) ScrollView leftScrollView;
	@BindView(R.id.accountMenu_launcherEditButton) LauncherCustomButton promoEditButton;
	@BindView(R.id.accountMenu_launcherEdit) AppCompatEditText promoEdit;
	@BindView(R.id.accountMenu_promoPlayed_hours) TextView playedHoursTextView;
	@BindView(R.id.accountMenu_backgroundVideo) VideoView backgroundVideo;
	@BindView(R.id.accountMenu_promoSkin_image) AppCompatImageView skinImageView;
	@BindView(R.id.accountMenu_promoVeh_image) AppCompatImageView vehicleImageView;
	@BindView(R.id.accountMenu_getPromoHelp_text2) TextView getPromoHelpTextBottom;
	/**
	 * These seven views get the yellow gradient. Six of them are also in whiteGradientViews, and
	 * because the yellow loop in onCreate runs second, its call is the later one for those views.
	 */
	@BindViews({ R.id.accountMenu_promoLevel_text, R.id.accountMenu_promoSubLevel_text, R.id.accountMenu_promoPlayedHours_text, R.id.accountMenu_nick_text, R.id.accountMenu_serverId_text, R.id.accountMenu_money_text, R.id.accountMenu_moneyBank_Text }) List<TextView> yellowGradientViews;
	@BindViews({ R.id.accountMenu_promoPlayedHours_text2, R.id.accountMenu_info1_header, R.id.accountMenu_info2_header, R.id.accountMenu_info3_header, R.id.accountMenu_info1_text, R.id.accountMenu_info2_text, R.id.accountMenu_info3_text, R.id.accountMenu_emptyCharactersHelp_text, R.id.accountMenu_emptyCharactersHelp_text2, R.id.accountMenu_money_text, R.id.accountMenu_moneyBank_Text, R.id.accountMenu_nickChange_text, R.id.accountMenu_promoLevel_text, R.id.accountMenu_promoPlayedHours_text, R.id.accountMenu_promoSubLevel_text, R.id.accountMenu_serverChange_text, R.id.accountMenu_serverId_text, R.id.accountMenu_createPromo_button, R.id.accountMenu_promoName_text, R.id.accountMenu_promoMembers_text1, R.id.accountMenu_promoMembers_text2, R.id.accountMenu_promoChange_button }) List<TextView> whiteGradientViews;
	@BindView(R.id.accountMenu_emptyCharactersHelp_text2) TextView emptyCharactersHelpText;
	@BindView(R.id.accountMenu_changePromo_back) AppCompatImageView changePromoBack;
	@BindView(R.id.accountMenu_promoChange_button) TextView changePromoButton;
	@BindView(R.id.accountMenu_emptyCharactersHelp_back) View emptyCharactersHelp;
	@BindView(R.id.accountMenu_charactersSelect_layout) LinearLayout launcherCharactersLayout;
	@BindView(R.id.accountMenu_playedHours_help) TextView playedHoursHelp;
	@BindView(R.id.accountMenu_serverId_text) TextView serverName;
	@BindView(R.id.accountMenu_promoPrizesRightBack_image) AppCompatImageView promoRightBack;
	@BindView(R.id.accountMenu_moneyBank_help) TextView bankHelp;
	@BindView(R.id.accountMenu_bankIcon_image) AppCompatImageView bankIcon;
	@BindView(R.id.accountMenu_moneyIcon_help) TextView moneyHelp;
	@BindView(R.id.accountMenu_moneyIcon_image) AppCompatImageView moneyIcon;
	@BindView(R.id.accountMenu_nick_text) TextView playerUserName;
	@BindView(R.id.accountMenu_promoCreate_button) LauncherCustomButton createPromoButton;
	@BindView(R.id.accountMenu_info1_header) TextView infoBlockHeader1;
	@BindView(R.id.accountMenu_info2_header) TextView infoBlockHeader2;
	@BindView(R.id.accountMenu_info3_header) TextView infoBlockHeader3;
	@BindView(R.id.accountMenu_info1_text) TextView infoBlockContent1;
	@BindView(R.id.accountMenu_info2_text) TextView infoBlockContent2;
	@BindView(R.id.accountMenu_info3_text) TextView infoBlockContent3;
	@BindView(R.id.accountMenu_money_text) TextView moneyText;
	@BindView(R.id.accountMenu_moneyBank_Text) TextView moneyInBankText;
	@BindView(R.id.accountMenu_promoLevel_text) TextView playerLevelTextView;
	@BindView(R.id.accountMenu_promoSubLevel_text) TextView playerSubLevelTextView;
	@BindView(R.id.accountMenu_promoName_text) TextView promoNameTextView;
    /**
     * Zero, used as the start index of loops, the scroll target, and the int passed to each
     * listener constructor.
     */
    public static final int DEFAULT_VALUE = 0;
	/**
	 * Replaced in onResume by the list held by CharacterManager; selectCharacter indexes into it,
	 * so its order must match the slots in launcherCharactersLayout.
	 */
	public List<CharacterManager.CharacterInfo> characters = new ArrayList<>();
	/**
	 * Filled in onResume from SessionManager's promo prizes and read by populatePromoList in the
	 * same order.
	 */
	public final ArrayList<PromoInfo> promoInfos = new ArrayList<>();

	@Keep
	@KeepClassMembers
	public static class PromoInfo {

		/**
		 * Image URL used when the prize counts as reached, that is when it is claimable or already
		 * received.
		 */
		public String enDrawableUrl;
		public String disDrawableUrl;
		/**
		 * When true and isAlreadyReceived is false, populatePromoList turns this prize's slot into
		 * a claim button.
		 */
		public boolean isGettingIcon;
		public boolean isAlreadyReceived;
		/**
		 * Number shown inside the slot; it is copied from the prize's refs value.
		 */
		public int level;

		public PromoInfo(String enDrawableUrl, String disDrawableUrl, boolean isGettingIcon, boolean isAlreadyReceived, int level) {
			this.enDrawableUrl = enDrawableUrl;
			this.disDrawableUrl = disDrawableUrl;
			this.isGettingIcon = isGettingIcon;
			this.isAlreadyReceived = isAlreadyReceived;
			this.level = level;
		}

	}
	
	/**
	 * Rebuilds both promo columns from promoInfos. It first swaps the gift hint for the members
	 * count when promoMembersCount is nonzero, then resets both scroll views to the top and clears
	 * the old rows, so calling it again does not stack duplicate rows.
	 */
	public final void populatePromoList() {
		final SessionManager.AccountInfo accountInfo = SessionManager.getInstance().accountInfo;
		if (accountInfo.promoMembersCount == 0) {
			promoMemberIcon.setVisibility(View.INVISIBLE);
			promoMembersHelp.setVisibility(View.INVISIBLE);
			promoMembersText.setVisibility(View.INVISIBLE);
			promoGiftIcon.setVisibility(View.VISIBLE);
			promoHelpText.setVisibility(View.VISIBLE);
		} else {
			promoMemberIcon.setVisibility(View.VISIBLE);
			promoMembersHelp.setVisibility(View.VISIBLE);
			promoMembersText.setVisibility(View.VISIBLE);
			promoGiftIcon.setVisibility(View.INVISIBLE);
			promoHelpText.setVisibility(View.INVISIBLE);
			promoMembersText.setText(String.valueOf(accountInfo.promoMembersCount));
		}
		ViewUtils.bindTouch(new PromoEditClickListener(this, DEFAULT_VALUE), promoEditButton);
		rightScrollView.scrollTo(DEFAULT_VALUE, DEFAULT_VALUE);
		leftScrollView.scrollTo(DEFAULT_VALUE, DEFAULT_VALUE);

		prizesListLayout.removeAllViews();
		promoProgressListLayout.removeAllViews();
		// For each prize it adds one icon to prizesListLayout. To promoProgressListLayout it adds
		// a slot followed by a connector, or a Space after the last slot, so the progress column
		// holds two children per prize.
		for (int i = DEFAULT_VALUE, promoInfosSize = promoInfos.size(); i < promoInfosSize; i++) {
			final PromoInfo info = this.promoInfos.get(i);
			final AppCompatImageView iconView = new AppCompatImageView(this, null);

			// A prize counts as reached when it is claimable or already received, and reached
			// prizes load the enabled image URL.
			if (info.isGettingIcon || info.isAlreadyReceived) {
				ViewUtils.loadImage(iconView, info.enDrawableUrl);
			} else {
				ViewUtils.loadImage(iconView, info.disDrawableUrl);
			}
			final LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.getDimenPx(R.dimen._70sdp));
			// Every icon except the last gets a bottom gap, so no trailing space is left under the
			// list.
			if (i != promoInfos.size() - 1) {
				iconParams.bottomMargin = ViewUtils.getDimenPx(R.dimen._25sdp);
			}
			prizesListLayout.addView(iconView, iconParams);

			final TextView levelView = new TextView(this);
			final LinearLayout.LayoutParams levelParams = new LinearLayout.LayoutParams(ViewUtils.getDimenPx(R.dimen._50sdp), ViewUtils.getDimenPx(R.dimen._50sdp));

			// The first slot keeps zero margins, while later ones overlap the item above by 4dp.
			if (i != DEFAULT_VALUE) {
				levelParams.topMargin = ViewUtils.dpToPx(-4f);
				levelParams.leftMargin = ViewUtils.dpToPx(3f);
			}
			// A no-op listener is set on every slot first; the claim branch below replaces it.
			levelView.setOnClickListener(new NoOpClickListener());

			// Only a prize that is claimable and not yet received becomes a claim button with its
			// own listener. Every other prize gets a numbered slot: the received look uses the _en
			// background with black digits, and the unreached look uses white digits.
			if (info.isGettingIcon && !info.isAlreadyReceived) {
				levelView.setBackgroundResource(R.drawable.launcher_promo_get_prize);
				levelView.setText(R.string.la_get_prize);
				levelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.getDimenPx(R.dimen._10sdp));
				levelView.setTypeface(FontLoader.load(R.font.akrobat_semi_bold, this));
				levelView.setTextColor(Color.parseColor("#272537"));
				levelView.setGravity(Gravity.CENTER);
				levelView.setOnClickListener(new PromoGetPrizeClickListener(this, DEFAULT_VALUE));
				promoProgressListLayout.addView(levelView, levelParams);
			} else {
				if (info.isAlreadyReceived) {
					levelView.setBackgroundResource(R.drawable.launcher_promo_slot_back_en);
				} else {
					levelView.setBackgroundResource(R.drawable.launcher_promo_slot_back);
				}
				// The numbered slot is a ConstraintLayout with its own generated id, so the count
				// text can be constrained to it.
				final ConstraintLayout itemLayout = new ConstraintLayout(this);
				itemLayout.setId(View.generateViewId());
				itemLayout.addView(levelView, new ConstraintLayout.LayoutParams(-1, -1));

				final TextView levelCountTextView = new TextView(this);
				if (!info.isAlreadyReceived) {
					levelCountTextView.setTextColor(Color.WHITE);
				} else {
					levelCountTextView.setTextColor(Color.BLACK);
				}
				levelCountTextView.setText(String.valueOf(info.level));
				// Levels below 100 use the larger _11sdp size and three-digit levels use the
				// smaller _8sdp. For example, level 25 gets _11sdp and level 150 gets _8sdp.
				if (info.level < 100) {
					levelCountTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.getDimenPx(R.dimen._11sdp));
				} else {
					levelCountTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.getDimenPx(R.dimen._8sdp));
				}
				// Constrain the level text to all sides of its slot so it is centered
				final ConstraintLayout.LayoutParams countParams = new ConstraintLayout.LayoutParams(-2, -2);
				countParams.endToEnd = itemLayout.getId();
				countParams.startToStart = itemLayout.getId();
				countParams.bottomToBottom = itemLayout.getId();
				countParams.topToTop = itemLayout.getId();
				itemLayout.addView(levelCountTextView, countParams);
				promoProgressListLayout.addView(itemLayout, levelParams);
			}
			// Traced for three prizes that are received, claimable and unreached: the connector
			// from 0 to 1 joins two reached prizes and gets launcher_promo_line_en, the one from 1
			// to 2 goes from reached to unreached and gets launcher_promo_line_gradient, and any
			// connector leaving an unreached prize is launcher_promo_line.
			if (i != promoInfos.size() - 1) {
				final AppCompatImageView lineView = new AppCompatImageView(this, null);
				if (info.isGettingIcon || info.isAlreadyReceived) {
					if (promoInfos.get(i + 1).isGettingIcon || promoInfos.get(i + 1).isAlreadyReceived) {
						lineView.setImageResource(R.drawable.launcher_promo_line_en);
					} else {
						lineView.setImageResource(R.drawable.launcher_promo_line_gradient);
					}
				} else {
					lineView.setImageResource(R.drawable.launcher_promo_line);
				}
				final LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(levelParams);
				if (i != DEFAULT_VALUE) {
					lineParams.topMargin = ViewUtils.dpToPx(-4f);
				}
				lineParams.leftMargin = ViewUtils.dpToPx(3f);
				promoProgressListLayout.addView(lineView, lineParams);
			} else {
				// The last row gets an empty Space of the same size instead of a connector.
				final Space space = new Space(this);
				final LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(levelParams);
				spaceParams.topMargin = ViewUtils.dpToPx(-4f);
				promoProgressListLayout.addView(space, spaceParams);
			}
		}
		// The runnable is queued on the progress layout, so it runs after this method returns and
		// all the rows above have been added.
		promoProgressListLayout.post(new PromoProgressPostRunnable(this, DEFAULT_VALUE));
	}
	
	/**
	 * Chooses one of three promo panel states from accountInfo. A set promocode means an active
	 * code, and this wins even if promoModer is also set. Only promoModer set means a code under
	 * moderation. Neither set means the create form.
	 */
	public final void updatePromoState() {
		final SessionManager.AccountInfo accountInfo = SessionManager.getInstance().accountInfo;
		if (accountInfo.promocode == null) {
			if (accountInfo.promoModer == null) {
				createPromoButton.setVisibility(View.VISIBLE);
				changePromoButton.setVisibility(View.INVISIBLE);
				changePromoBack.setVisibility(View.INVISIBLE);
				promoNameTextView.setVisibility(View.INVISIBLE);
				promoHelpTextView.setVisibility(View.INVISIBLE);
				// The create form clears and enables the field and the button so a new code can be
				// typed.
				promoEdit.setText("");
				promoEdit.setEnabled(true);
				promoEditButton.setEnabled(true);
				promoEditButton.setAlpha(1f);
				promoEditButton.setText(R.string.la_create);
				promoEditButton.invalidate();
				// The hint is built from la_cost_of_creating_promocode with the numbers 250 and 10
				// filled in.
				getPromoHelpTextBottom.setText(StringResources.format(R.string.la_cost_of_creating_promocode, Integer.valueOf(250), Integer.valueOf(10)));
			} else {
				createPromoButton.setVisibility(View.INVISIBLE);
				changePromoButton.setVisibility(View.VISIBLE);
				changePromoBack.setVisibility(View.VISIBLE);
				promoNameTextView.setVisibility(View.VISIBLE);
				promoHelpTextView.setVisibility(View.VISIBLE);
				// In both locked states the field shows the current code, and the field and button
				// are disabled and drawn at 60% alpha.
				promoNameTextView.setText(accountInfo.promoModer);
				promoEdit.setText(accountInfo.promoModer);
				promoEdit.setEnabled(false);
				promoEditButton.setEnabled(false);
				promoEditButton.setAlpha(0.6f);
				promoEditButton.setText(R.string.la_create);
				promoEditButton.invalidate();
				getPromoHelpTextBottom.setText(R.string.la_your_promo_is_being_moderated);
			}
		} else {
			createPromoButton.setVisibility(View.INVISIBLE);
			changePromoButton.setVisibility(View.VISIBLE);
			changePromoBack.setVisibility(View.VISIBLE);
			promoNameTextView.setVisibility(View.VISIBLE);
			promoHelpTextView.setVisibility(View.VISIBLE);
			promoNameTextView.setText(accountInfo.promocode);
			promoEdit.setText(accountInfo.promocode);
			promoEdit.setEnabled(false);
			promoEditButton.setEnabled(false);
			promoEditButton.setAlpha(0.6f);
			promoEditButton.setText(R.string.la_create);
			promoEditButton.invalidate();
			getPromoHelpTextBottom.setText(R.string.la_your_promo_is_active);
		}
	}
	
	/**
	 * Marks slot n as selected by showing its account_top_select view and hiding that view in
	 * every other slot, then fills the detail panel from characters.get(n). n must be a valid
	 * index in characters, and each child of launcherCharactersLayout must contain
	 * account_top_select.
	 */
	public final void selectCharacter(int n) {
		for (int i = DEFAULT_VALUE; i < launcherCharactersLayout.getChildCount(); i++) {
			AppCompatImageView selectView = launcherCharactersLayout.getChildAt(i).findViewById(R.id.account_top_select);
			if (n == i) {
				selectView.setVisibility(View.VISIBLE);
			} else {
				selectView.setVisibility(View.INVISIBLE);
			}
		}
		final CharacterManager.CharacterInfo info = this.characters.get(n);
		this.playerLevelTextView.setText(String.valueOf(info.level));
		// The sub-level reads as current over maximum, for example 3 / 8.
		this.playerSubLevelTextView.setText(info.subLevel + " / " + info.subLevelMax);
		this.playedHoursTextView.setText(String.valueOf(info.playedHours));
		this.playerUserName.setText(info.userName);
		this.serverName.setText("SERVER #" + String.valueOf(info.serverId));
		final StringBuilder moneyBuilder = new StringBuilder();
		// The money line is a StringBuilder passed with R.string.currency_0 and a space to StringLabels.startLabel,
		// followed by the value from NumberFormatter. The bank line is built the same way.
		StringLabels.startLabel(R.string.currency_0, " ", moneyBuilder);
		this.moneyText.setText(moneyBuilder.append(NumberFormatter.format(info.money)).toString());
		final StringBuilder bankBuilder = new StringBuilder();
		StringLabels.startLabel(R.string.currency_0, " ", bankBuilder);
		this.moneyInBankText.setText(bankBuilder.append(NumberFormatter.format(info.bank)).toString());
		// Skin and vehicle images are looked up by a key such as skin_12 or veh_400.
		ImageLoader.load(this.skinImageView, "skin_" + String.valueOf(info.skinId));
		ImageLoader.load(this.vehicleImageView, "veh_" + String.valueOf(info.vehicleId));
		this.infoBlockHeader1.setText(R.string.la_house);
		this.infoBlockHeader2.setText(R.string.la_apartment);
		this.infoBlockHeader3.setText(R.string.la_business);
		// A null house, flat or business shows a dash instead of empty text.
		if (info.house != null) {
			this.infoBlockContent1.setText(info.house);
		} else {
			this.infoBlockContent1.setText("\u2014");
		}
		if (info.flat != null) {
			this.infoBlockContent2.setText(info.flat);
		} else {
			this.infoBlockContent2.setText("\u2014");
		}
		if (info.business != null) {
			this.infoBlockContent3.setText(info.business);
		} else {
			this.infoBlockContent3.setText("\u2014");
		}
	}
	
	/**
	 * Applies one View visibility value to every character-detail view at once. onResume passes
	 * VISIBLE when there are characters and INVISIBLE otherwise, and sets the empty-characters
	 * hint to the opposite state.
	 */
	public final void setInfoVisibility(int n) {
		this.moneyIcon.setVisibility(n);
		this.bankIcon.setVisibility(n);
		this.moneyText.setVisibility(n);
		this.moneyInBankText.setVisibility(n);
		this.infoBlockHeader1.setVisibility(n);
		this.infoBlockHeader2.setVisibility(n);
		this.infoBlockHeader3.setVisibility(n);
		this.infoBlockContent1.setVisibility(n);
		this.infoBlockContent2.setVisibility(n);
		this.infoBlockContent3.setVisibility(n);
		this.playerLevelTextView.setVisibility(n);
		this.playerSubLevelTextView.setVisibility(n);
		this.playerUserName.setVisibility(n);
		this.serverName.setVisibility(n);
		this.launcherCharactersLayout.setVisibility(n);
		this.moneyHelp.setVisibility(n);
		this.bankHelp.setVisibility(n);
		this.promoRightBack.setVisibility(n);
		this.vehicleImageView.setVisibility(n);
		this.skinImageView.setVisibility(n);
		this.playedHoursHelp.setVisibility(n);
		this.playedHoursTextView.setVisibility(n);
	}
	
	/**
	 * Each click handler passes the tapped view to ViewUtils.bindClick with a listener that holds
	 * this activity; the back listener is the only one built with 2 instead of DEFAULT_VALUE.
	 */
	@OnClick(R.id.account_top_back_button)
	public void clickBackButton(View view) {
		ViewUtils.bindClick(new BackClickListener(this, 2), view);
	}

	/**
	 * The create button and its wider click area reach the same handler. The change and close
	 * handlers below pair a button with a click area in the same way.
	 */
	@OnClick({ R.id.accountMenu_promoCreate_button, R.id.accountMenu_containerCreate_clickArea })
	public void clickCreatePromoButton(View view) {
		ViewUtils.handleClick(new CreatePromoAction(this, DEFAULT_VALUE), view);
	}
	
	@OnClick({ R.id.accountMenu_promoChange_button, R.id.accountMenu_containerEdit_clickArea })
	public void clickPromoChange(View view) {
		ViewUtils.handleClick(new PromoChangeAction(this, DEFAULT_VALUE), view);
	}

	@OnClick({ R.id.accountMenu_promoClose_button, R.id.accountMenu_promoListclose_clickArea })
	public void clickPromoClose(View view) {
		ViewUtils.handleClick(new PromoCloseAction(this, DEFAULT_VALUE), view);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_account);
        // ButterKnife.bind must follow setContentView so that the bound ids exist in the view
        // tree.
        ButterKnife.bind(this);
		for (TextView textView : this.whiteGradientViews) {
			ViewUtils.setGradient(textView, Color.WHITE, 0x66FFFFFF);
		}
		for (TextView textView2 : this.yellowGradientViews) {
			ViewUtils.setGradient(textView2, 0xFFFFD634, 0x9CFFD634);
		}
		this.rightScrollView.setOnScrollChangeListener(new RightScrollListener(this));
		this.leftScrollView.setOnScrollChangeListener(new LeftScrollListener(this));
		this.promoEdit.setOnEditorActionListener(new EditorActionListener());
	}

	@Override
	public final void onStart() {
		super.onStart();
		// The background video is started in onStart, so it starts again each time the screen
		// becomes visible.
		ViewUtils.playVideo(this, this.backgroundVideo, R.raw.fire_bg);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Copies each SessionManager prize into a PromoInfo: urlActive becomes the reached image,
		// urlDefault the unreached image, active the claimable flag, activated the received flag,
		// and refs the level number.
		this.promoInfos.clear();
		for (int i = DEFAULT_VALUE, promoPrizesCount = SessionManager.getInstance().promoPrizes.size(); i < promoPrizesCount; i++) {
			final SessionManager.PromoPrizeInfo promoPrizeInfo = SessionManager.getInstance().promoPrizes.get(i);
			this.promoInfos.add(new PromoInfo(promoPrizeInfo.urlActive, promoPrizeInfo.urlDefault, promoPrizeInfo.active, promoPrizeInfo.activated, promoPrizeInfo.refs));
		}
		updatePromoState();
		// characters now refers to CharacterManager's own list. A null or empty list takes the
		// else branch, which shows the empty-characters hint.
		this.characters = CharacterManager.getInstance().characters;
		if (this.characters != null && !this.characters.isEmpty()) {
			setInfoVisibility(View.VISIBLE);
			this.emptyCharactersHelpText.setVisibility(View.INVISIBLE);
			this.emptyCharactersHelp.setVisibility(View.INVISIBLE);
			this.launcherCharactersLayout.removeAllViews();
			for (final CharacterManager.CharacterInfo characterInfo : this.characters) {
				// One slot is inflated per character and appended in list order, which keeps child
				// index i matched to characters.get(i) for selectCharacter.
				final View itemView = ViewUtils.inflate(R.layout.launcher_account_slot, this);
				final TextView levelTextView = itemView.findViewById(R.id.account_top_platform_level);
				final AppCompatImageView skinImageView = itemView.findViewById(R.id.account_top_platform_image);
				final TextView userNameShow = itemView.findViewById(R.id.account_top_platform_nick);
				final TextView serverShow = itemView.findViewById(R.id.account_top_platform_server);
				final AppCompatImageView selectView = itemView.findViewById(R.id.account_top_select);

				// Levels under 10 are zero-padded and use _53sdp, two-digit levels also use
				// _53sdp, and levels of 100 or more use the smaller _40sdp. For example, 7 shows
				// as 07, 42 as 42, and 150 as 150.
				if (characterInfo.level >= 10) {
					levelTextView.setText(String.valueOf(characterInfo.level));
					if (characterInfo.level >= 100) {
						levelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.dimenToPx(R.dimen._40sdp));
					} else {
						levelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.dimenToPx(R.dimen._53sdp));
					}
				} else {
					levelTextView.setText("0" + characterInfo.level);
					levelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.dimenToPx(R.dimen._53sdp));
				}
				ImageLoader.load(skinImageView, "skin_" + String.valueOf(characterInfo.skinId));

				userNameShow.setText(String.valueOf(characterInfo.userName));
				serverShow.setText("SERVER #" + String.valueOf(characterInfo.serverId));
				// The slot's listener receives both the slot view and its select marker.
				itemView.setOnClickListener(new CharacterSlotClickListener(this, itemView, selectView));
				final LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(ViewUtils.getDimenPx(R.dimen._60sdp), -1);
				itemLayoutParams.rightMargin = ViewUtils.getDimenPx(R.dimen._12sdp);
				this.launcherCharactersLayout.addView(itemView, itemLayoutParams);
			}
			// The first character is selected by default; the list is known to be non-empty in
			// this branch.
			selectCharacter(DEFAULT_VALUE);
		}else {
			setInfoVisibility(View.INVISIBLE);
			this.emptyCharactersHelpText.setVisibility(View.VISIBLE);
			this.emptyCharactersHelp.setVisibility(View.VISIBLE);
		}
		// Records the account screen as the current analytics screen in AppState.
		AppState.getInstance().currentScreen = AppState.AppScreen.ACCOUNT;
	}
}
