/*
 * Lets the user draw a gesture pattern, either to check it against the stored lock or to set a new
 * one. Each finished drawing reaches onPatternDetected, which turns it into its stored string form
 * and picks the next Stage. updateStage then enables or disables input from that stage and resets
 * the display to correct. After that it applies the stage's header text, error display, delayed
 * clear, or save-and-finish. A pending clear of a wrong drawing is cancelled whenever a new
 * drawing starts or the grid is cleared.
 */
package com.fenvatia.aipim.d.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.fenvatia.aipim.d.lock.ChooseLockSettingsHelper;
import com.fenvatia.aipim.d.lock.LockPatternView;
import com.fenvatia.aipim.d.util.ToastUtil;
import com.fenvatia.aipim.d.util.Utils;
import com.fenvatia.aipim.d.vo.UserLockPasswordInfo;
import com.fenvatia.aipim.m.base.BaseActivity;
import com.fenvatia.aipim.m.config.MSyncConfig;
import com.fenvatia.aipim.m.config.PreferencesBCR;

import java.util.List;

import mellerel.doc.reader.R;
import mellerel.doc.reader.databinding.DChooseLockPatternBinding;

/**
 * 手势密码. With "isLock" true the drawn pattern is checked against the stored one and a match
 * opens DPasswordProtectActivity; otherwise a new pattern is drawn, drawn again to confirm, and
 * stored as lock type 1, as DPasswordLockSettingActivity does for the PIN.
 */
public class DChooseLockPatternActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Where the user is in drawing a pattern. MainActivity and DAMain use it for their unlock
	 * views, so ConfirmWrong keeps input enabled.
	 */
	public enum Stage {
		Introduction(true),
		ChoiceTooShort(true),
		FirstChoiceValid(false),
		NeedToConfirm(true),
		ConfirmWrong(true),
		ChoiceConfirmed(false);

		/**
		 * Whether the grid accepts touches in this stage; updateStage reads it to call enableInput
		 * or disableInput, so FirstChoiceValid and ChoiceConfirmed freeze the grid.
		 */
		public final boolean patternEnabled;

		Stage(boolean patternEnabled) {
			this.patternEnabled = patternEnabled;
		}
	}

	/** Fewest dots a new pattern may join. */
	private static final int MIN_PATTERN_LENGTH = 4;
	/**
	 * How long a pattern shown as wrong stays on screen before the grid is cleared.
	 */
	private static final int WRONG_PATTERN_CLEAR_TIMEOUT_MS = 2000;
	private final String mPageName = "DChooseLockPatternActivity";
	private DChooseLockPatternBinding binding;
	private ChooseLockSettingsHelper mChooseLockSettingsHelper;
	/**
	 * Read once from the "isLock" extra in onCreate; true keeps the screen in check mode for its
	 * whole life.
	 */
	private boolean isLock = false;
	/** The first pattern drawn, in its stored string form; null until one is long enough. */
	private String mChosenPattern = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DChooseLockPatternBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		mChooseLockSettingsHelper = new ChooseLockSettingsHelper(this);
		isLock = getIntent().getBooleanExtra("isLock", false);

		// Routes touches on the whole top layout to the pattern view, so drawing can begin outside
		// the grid's own bounds.
		binding.topLayout.setDefaultTouchRecepient(binding.lockPattern);
		binding.lockPattern.setOnPatternListener(mPatternListener);
		binding.lockPattern.setTactileFeedbackEnabled(true);
		binding.dLockActivityBackBtn.setOnClickListener(this);
		binding.footerLeftButton.setOnClickListener(this);
		// The right footer button is disabled and greyed here and gets no listener in this class.
		binding.footerRightButton.setEnabled(false);
		binding.footerRightButton.setTextColor(getResources().getColor(R.color.d_light_gray_color));
		binding.dGesturePasswordTitle.setText(isLock ? R.string.d_confirm_password_protect_title
				: R.string.d_set_password_protect_title);
		// Starts with input enabled and an empty grid.
		updateStage(Stage.Introduction);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

	private final LockPatternView.OnPatternListener mPatternListener = new LockPatternView.OnPatternListener() {

		@Override
		public void onPatternStart() {
			// Cancels a pending wrong-pattern clear so it cannot wipe a drawing the user has just
			// begun.
			binding.lockPattern.removeCallbacks(mClearPatternRunnable);
		}

		@Override
		public void onPatternCleared() {
			binding.lockPattern.removeCallbacks(mClearPatternRunnable);
		}

		@Override
		public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
		}

		@Override
		public void onPatternDetected(List<LockPatternView.Cell> pattern) {
			// Converted before the mode is tested, so check mode compares this string with the
			// stored lock password without any length check.
			String drawn = mChooseLockSettingsHelper.utils().saveLockPattern(pattern);
			if (isLock) {
				if (drawn.equals(PreferencesBCR.getLockPassword(DChooseLockPatternActivity.this))) {
					startActivity(new Intent(DChooseLockPatternActivity.this, DPasswordProtectActivity.class));
					finish();
				} else {
					updateStage(Stage.ConfirmWrong);
				}
			} else if (mChosenPattern == null) {
				// Example: a 3-dot pattern gives ChoiceTooShort and mChosenPattern stays null, so
				// the next drawing is again a first choice; a 4-dot pattern is kept.
				if (pattern.size() < MIN_PATTERN_LENGTH) {
					updateStage(Stage.ChoiceTooShort);
				} else {
					mChosenPattern = drawn;
					updateStage(Stage.FirstChoiceValid);
				}
			} else if (mChosenPattern.equals(drawn)) {
				updateStage(Stage.ChoiceConfirmed);
			} else {
				updateStage(Stage.ConfirmWrong);
			}
		}
	};

	private Runnable mClearPatternRunnable = new Runnable() {
		@Override
		public void run() {
			binding.lockPattern.clearPattern();
		}
	};

	/**
	 * Removing before posting keeps at most one clear pending, so a repeated error restarts the
	 * 2000 ms wait rather than stacking clears.
	 */
	private void postClearPatternRunnable() {
		binding.lockPattern.removeCallbacks(mClearPatternRunnable);
		binding.lockPattern.postDelayed(mClearPatternRunnable, WRONG_PATTERN_CLEAR_TIMEOUT_MS);
	}

	protected void updateStage(Stage stage) {
		if (stage.patternEnabled) {
			binding.lockPattern.enableInput();
		} else {
			binding.lockPattern.disableInput();
		}
		// Reset to Correct first so a Wrong display from an earlier stage does not carry over;
		// ChoiceTooShort and ConfirmWrong set Wrong again below.
		binding.lockPattern.setDisplayMode(LockPatternView.DisplayMode.Correct);
		switch (stage) {
			case Introduction:
				binding.headerText.setText(isLock ? R.string.lock_enter_unlock_code : R.string.lock_enter_a_password);
				binding.lockPattern.clearPattern();
				break;
			case ChoiceTooShort:
				binding.headerText.setText(R.string.lock_pattern_too_short);
				binding.lockPattern.setDisplayMode(LockPatternView.DisplayMode.Wrong);
				postClearPatternRunnable();
				break;
			case FirstChoiceValid:
				// As with the PIN, the accepted pattern stays on screen a moment before the
				// user is asked to draw it again.
				binding.lockPattern.postDelayed(new Runnable() {
					@Override
					public void run() {
						// After 200 ms this re-enables input and clears the grid for the
						// confirmation drawing.
						updateStage(Stage.NeedToConfirm);
					}
				}, 200);
				break;
			case NeedToConfirm:
				binding.headerText.setText(R.string.lock_enter_password_again);
				binding.lockPattern.clearPattern();
				break;
			case ConfirmWrong:
				binding.headerText.setText(R.string.lock_password_input_errors);
				binding.lockPattern.setDisplayMode(LockPatternView.DisplayMode.Wrong);
				postClearPatternRunnable();
				break;
			case ChoiceConfirmed:
				// Stores the pattern string as lock type 1 in preferences; the next call also
				// writes it, with the user name and type "1", to external storage.
				PreferencesBCR.setLockPasswordAndType(this, 1, mChosenPattern);
				// 保存锁屏密码的用户和密码及密码类型
				Utils.saveLockPasswordToSD(this, new UserLockPasswordInfo(
						MSyncConfig.getUserName(this), "1", mChosenPattern));
				ToastUtil.showLollipopToast(getString(R.string.lock_password_set_successfully), this);
				finish();
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.d_lock_activity_back_btn:
			case R.id.footerLeftButton:
				// Both buttons just close the screen; in set mode nothing is saved unless
				// ChoiceConfirmed was reached.
				finish();
				break;
		}
	}
}
