/*
 * Shows the buyer money quest screen: a title and four sub-quests, each with its own status line,
 * all read from the shared GrandBankV2 instance. onViewCreated binds the views and calls
 * updateValues, which fills fixed slots 0 to 3 from the quests list and passes each one to
 * setBuyerQuestStatus. That method sets the text, background and opacity from the quest's numeric
 * status.
 */
package com.telvinia.cr.hud.bank.bank.sber;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.cr.hud.bank.GrandBankV2;
import com.telvinia.cr.hud.bank.bank.BankFragment;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import quest.BankQuest;

import binder.ViewBinder;

import inject.BindView;

import androidx.lifecycle.viewmodel.CreationExtras;

import utils.TimeFormatter;

public class SberMoneyBuyerQuest extends BankFragment {

	@BindView(R.id.quest_name) private AppCompatTextView titleView;
	@BindView(R.id.quest_description) private AppCompatTextView descriptionView;

	@BindView(R.id.quest0_wrapper) private FrameLayout quest0Wrapper;
	@BindView(R.id.quest0_title) private AppCompatTextView quest0Title;
	@BindView(R.id.quest0_status) private AppCompatTextView quest0Status;

	@BindView(R.id.quest1_wrapper) private FrameLayout quest1Wrapper;
	@BindView(R.id.quest1_title) private AppCompatTextView quest1Title;
	@BindView(R.id.quest1_status) private AppCompatTextView quest1Status;

	@BindView(R.id.quest2_wrapper) private FrameLayout quest2Wrapper;
	@BindView(R.id.quest2_title) private AppCompatTextView quest2Title;
	@BindView(R.id.quest2_status) private AppCompatTextView quest2Status;

	@BindView(R.id.quest3_wrapper) private FrameLayout quest3Wrapper;
	@BindView(R.id.quest3_title) private AppCompatTextView quest3Title;
	@BindView(R.id.quest3_status) private AppCompatTextView quest3Status;

	private ViewBinder binding;

	@Override
	public CreationExtras getDefaultViewModelCreationExtras() {
		return CreationExtras.Empty.INSTANCE;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.grand_bank_v2_sber_buyer_quest, container, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ViewBinder binding = this.binding;
		if (binding != null) {
			binding.unbind();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ViewBinder binding = new ViewBinder();
		binding.bind(NvUtil.getInstance().getActivity(), this, view);
		// The binder is kept so onDestroyView can unbind it; updateValues must come after binding
		// because it writes to the bound fields.
		this.binding = binding;
		updateValues();
	}

	@Override
	public void updateValues(){
		titleView.setText(GrandBankV2.getInstance().questTitle);

		// Slots read fixed indexes 0 to 3, so the quests list needs at least four entries.
		BankQuest quest0 = GrandBankV2.getInstance().quests.get(0);
		quest0Title.setText(quest0.title);

		setBuyerQuestStatus(quest0, quest0Status, quest0Wrapper);

		BankQuest quest1 = GrandBankV2.getInstance().quests.get(1);
		quest1Title.setText(quest1.title);
		setBuyerQuestStatus(quest1, quest1Status, quest1Wrapper);

		BankQuest quest2 = GrandBankV2.getInstance().quests.get(2);
		quest2Title.setText(quest2.title);
		setBuyerQuestStatus(quest2, quest2Status, quest2Wrapper);

		BankQuest quest3 = GrandBankV2.getInstance().quests.get(3);
		quest3Title.setText(quest3.title);
		setBuyerQuestStatus(quest3, quest3Status, quest3Wrapper);
	}

	/**
	 * Status 1 uses the buyer-specific text and full opacity, while 2 to 4 dim the card to 0.4. A
	 * status outside 1 to 4 matches no case and leaves the slot's previous text and look
	 * unchanged.
	 */
	private void setBuyerQuestStatus(BankQuest quest, AppCompatTextView statusView, FrameLayout wrapper){
		switch (quest.status){
			case 1:
				statusView.setText(statusView.getContext().getString(R.string.sber_money_quest_status_1_buyer));
				wrapper.setBackgroundResource(R.drawable.grand_sber_mission_item_wrapper);
				wrapper.setAlpha(1f);
				break;
			case 2:
				statusView.setText(statusView.getContext().getString(R.string.sber_money_quest_status_2));
				wrapper.setBackgroundResource(R.drawable.grand_sber_mission_item_wrapper);
				wrapper.setAlpha(0.4f);
				break;
			case 3:
				statusView.setText(statusView.getContext().getString(R.string.sber_money_quest_status_3));
				wrapper.setBackgroundResource(R.drawable.grand_sber_mission_item_wrapper);
				wrapper.setAlpha(0.4f);
				break;
			case 4:
				String cooldownText = statusView.getContext().getString(R.string.sber_money_quest_status_4);
				// The cooldown seconds go straight to the formatter without the zero clamp used on
				// the auto quest screen.
				statusView.setText(cooldownText + " " + TimeFormatter.format(quest.cooldownSeconds));
				wrapper.setBackgroundResource(R.drawable.grand_sber_mission_item_wrapper);
				wrapper.setAlpha(0.4f);
				break;
        }
    }
}
