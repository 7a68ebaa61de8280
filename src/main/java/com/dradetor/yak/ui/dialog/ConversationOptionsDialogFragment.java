/*
 * Shows a menu of options for one conversation (report the other participant, leave, delete),
 * using a LayerManager fetched in onCreateDialog and a conversation that must be set through
 * setConversation before the views are built. Each option row gets a click listener constructed
 * with this fragment, and the static show methods open GenericDialogFragment confirmations that
 * carry tags computed by decode and have this fragment passed to show. onPositive compares the
 * confirming dialog's tag against those same decoded tags. A report confirmation blocks the
 * participant when an id came back in its extras and then deletes the conversation, a delete
 * confirmation only deletes it, and the leave tag matches neither branch.
 */
package com.dradetor.yak.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calroto.sdk.messaging.Conversation;
import com.dradetor.yak.R;
import com.dradetor.yak.layer.LayerManager;

import unnamed.ConversationDeleteListener;
import unnamed.ConversationOptionsActionListener;
import unnamed.ConversationOptionsClickListener;
import unnamed.DeviceRegistrar;

public class ConversationOptionsDialogFragment extends BaseDialogFragment implements BaseDialogFragment.Listener {

	// Encoded table from which the dialog tags and argument keys are decoded
	private static final byte[] ENCODED = new byte[]{21, -31, 74, 41, -45, 0, -9, 16, -14, -2, 17, -20, 10, -7, 0, 30, -34, -5, 10, -7, 0, -6,
			46, -38, 7, -12, -4, 7, 32, -45, 16, -7, -7, 7, -10, -7, -6, 7, -12, -4, 7, -25, 29, -18, -2, 11,
			-25, 9, 1, 13, -14, -14, 21, 4, -10, 10, -43, -4, 11, -9, 37, -46, -1, 2, -4, 45, -38, 7, -12, -4,
			7, -10, 8, -34, -8, 6, -16, 14, 32, -38, 7, -12, -4, 7, -10, 10, -43, -4, 11, -9, 38, -38, 7, -12,
			-4, 7};
	private static int decodeSeed = 241;

	private LayerManager layerManager;
	private Conversation conversation;


	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// initViews and the action methods dereference layerManager, so they depend on this
		// assignment having run first.
		layerManager = LayerManager.getPreferences();
		return super.onCreateDialog(savedInstanceState);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.view_dialog_conversation_options;
	}

	@Override
	protected void initViews(View view) {
		TextView conversationOptionsTitleView = (TextView) view.findViewById(R.id.conversation_options_title);
		TextView conversationOptionsReportUserView = (TextView) view.findViewById(R.id.conversation_options_report_user);
		TextView conversationOptionsLeaveConversationView = (TextView) view.findViewById(R.id.conversation_options_leave_conversation);
		TextView conversationOptionsDeleteConversationView = (TextView) view.findViewById(R.id.conversation_options_delete_conversation);

		// Relies on setConversation having been called; otherwise null is passed to LayerManager.
		String otherParticipantId = layerManager.getOtherParticipantId(conversation);
		String otherParticipantName = layerManager.getParticipantName(conversation, otherParticipantId);

		conversationOptionsTitleView.setText(getString(R.string.conversation_options_title));
		conversationOptionsReportUserView.setText(getString(R.string.conversation_options_report_user, otherParticipantName));

		// Each listener receives this fragment so that a click can reach the static show methods
		// and the conversation accessor.
		conversationOptionsReportUserView.setOnClickListener(new ConversationOptionsClickListener(this, otherParticipantId, otherParticipantName));
		conversationOptionsLeaveConversationView.setOnClickListener(new ConversationOptionsActionListener(this));
		conversationOptionsDeleteConversationView.setOnClickListener(new ConversationDeleteListener(this));

        // The delete row is displayed only while DeviceRegistrar reports ready; GONE also removes
        // the space the row would take.
        boolean enableDeleteConversation = DeviceRegistrar.getInstance().isReady();
		int visibilityFlag = enableDeleteConversation ? View.VISIBLE : View.GONE;
        conversationOptionsDeleteConversationView.setVisibility(visibilityFlag);
	}

	private void buildReportDialog(String otherParticipantId, String otherParticipantName) {
		// The tag and the participant-id extra let onPositive recognise this
		// dialog and read the id back.
		GenericDialogFragment.Builder builder = new GenericDialogFragment.Builder()
				.setTitle(getString(R.string.conversation_options_report_user_confirmation_title, otherParticipantName))
				.setMessage(getString(R.string.conversation_options_report_user_confirmation_content, otherParticipantName))
				.setTag(decode((byte) (decodeSeed & 0x15c), (byte) -ENCODED[11], ENCODED[48]))
				.putString(decode(ENCODED[28], ENCODED[77], ENCODED[48]), otherParticipantId)
				.setPositiveText(getString(R.string.general_ok))
				.setNegativeText(getString(R.string.general_cancel));
		builder.show(this);
	}

	private void buildLeaveDialog(String conversationTitle) {
		GenericDialogFragment.Builder builder = new GenericDialogFragment.Builder()
				.setTitle(getString(R.string.conversation_options_report_user_confirmation_title, conversationTitle))
				.setMessage(getString(R.string.conversation_options_leave_conversation_confirmation_content))
				.setTag(decode((short) 50, (byte) (ENCODED[7] - 1), ENCODED[48]))
				.setCancelable(true)
				.setPositiveText(getString(R.string.dialog_yes));
		builder.show(this);
	}

	private void buildDeleteDialog() {
		GenericDialogFragment.Builder builder = new GenericDialogFragment.Builder()
				.setTitle(getString(R.string.conversation_options_delete_conversation_title))
				.setMessage(getString(R.string.conversation_options_delete_conversation_content))
				.setTag(decode((short) 67, (short) 19, ENCODED[48]))
				.setPositiveText(getString(R.string.general_ok))
				.setNegativeText(getString(R.string.general_cancel));
		builder.show(this);
	}

	private void muteConversation(String otherParticipantId) {
        // Marks the participant as blocked through LayerManager; the conversation itself is
        // handled separately by leaveConversation.
        layerManager.setUserBlocked(otherParticipantId, true);
	}

	private void leaveConversation() {
        // Passes false as the second argument to deleteConversation, then closes this options
        // dialog.
        layerManager.deleteConversation(conversation, false);
		dismiss();
	}

	@Override
	protected String getTitle() {
		// The options layout sets its own title in initViews, so no base title or positive label
		// is supplied here.
		return null;
	}

	@Override
	protected String getPositiveButtonText() {
		return null;
	}

	@Override
	public String getFragmentTag() {
		return decode(ENCODED[5], ENCODED[5], ENCODED[5]);
	}

    /**
     * A static accessor that lets code outside this class read the conversation set on a given
     * fragment.
     */
    public static Conversation getConversation(ConversationOptionsDialogFragment fragment) {
        return fragment.conversation;
    }

    public void setConversation(Conversation mConversation) {
        this.conversation = mConversation;
    }

    public static void showLeaveDialog(ConversationOptionsDialogFragment fragment, String conversationTitle) {
        fragment.buildLeaveDialog(conversationTitle);
    }
    public static void showReport(ConversationOptionsDialogFragment fragment, String mOtherParticipantId, String otherParticipantName) {
        fragment.buildReportDialog(mOtherParticipantId, otherParticipantName);
    }

    public static void showDeleteDialog(ConversationOptionsDialogFragment fragment) {
        fragment.buildDeleteDialog();
    }

	@Override
	public void onPositive(BaseDialogFragment dialog) {
		String tag = dialog.getFragmentTag();
		// The report confirmation is recognised by its tag, which only holds if this decode call
		// matches the one in buildReportDialog.
		if (tag.equals(decode((byte) (decodeSeed & 0x15c), (byte) -ENCODED[11], ENCODED[48]))) {
			String otherParticipantId = ((GenericDialogFragment) dialog).getExtras().getString(decode(ENCODED[28], ENCODED[77], ENCODED[48]));
			// TextUtils.isEmpty covers both null and "", so a missing id skips blocking but the
			// conversation is still deleted.
			if (!TextUtils.isEmpty(otherParticipantId)) {
				muteConversation(otherParticipantId);
			}
			leaveConversation();
		} else if (tag.equals(decode((short) 67, (short) 19, ENCODED[48]))) {
			leaveConversation();
		}
	}

	/**
	 * Negative, neutral and dismiss callbacks do nothing, so a cancelled confirmation leaves the
	 * options dialog open.
	 */
	@Override
	public void onNegative(BaseDialogFragment dialog) {

	}

	@Override
	public void onNeutral(BaseDialogFragment dialog) {

	}

    @Override
    public void onDialogDismissed(BaseDialogFragment dialog) {

    }

	// Decodes a string from the encoded table
	private static String decode(short offset, short lengthCode, byte base) {
		// Produces 33 - lengthCode bytes: the first is base + 67, and each next one is the
		// previous value minus ENCODED[pos] minus one, with pos starting at offset + 4. For
		// example, a lengthCode of 20 yields 13 bytes, and a lengthCode of 33 would make result[0]
		// throw.
		byte[] data = ENCODED;
		int value = base + 67;
		int length = 33 - lengthCode;
		int pos = offset + 4;
		int out = 0;
		byte[] result = new byte[length];
		if (data == null) {
			int oldPos = pos;
			pos++;
			value = oldPos + -value - 1;
		}
		while (true) {
			result[out++] = (byte) value;
			if (out == length) {
				// Each byte becomes a char from 0 to 255 (high byte 0), and interned equal tags
				// share one instance, which onPositive compares with equals.
				return new String(result, 0).intern();
			}
			int step = -data[pos];
			pos++;
			value = value + step - 1;
		}
	}
}
