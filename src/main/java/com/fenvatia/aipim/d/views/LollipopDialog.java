package com.fenvatia.aipim.d.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

import mellerel.doc.reader.R;
import mellerel.doc.reader.databinding.DDialogPicDealModeBinding;

/**
 * Dialog with a title, a list of items and a cancel text (d_dialog_pic_deal_mode). Tapping an
 * item closes it and reports the item's text and position. With showSelected the list is a
 * single-choice list with the item at selected checked; otherwise a plain list of actions.
 */
public class LollipopDialog extends Dialog {
	private String title;
	private List<String> items;
	private int selected;
	private boolean showSelected;
	private OnLollipopDialogCallBackListener onLollipopDialogCallBackListener;

	public LollipopDialog(Context context, OnLollipopDialogCallBackListener onLollipopDialogCallBackListener, String title, List<String> items, int theme, int selected, boolean showSelected) {
		super(context, theme);
		this.onLollipopDialogCallBackListener = onLollipopDialogCallBackListener;
		this.title = title;
		this.items = items;
		this.selected = selected;
		this.showSelected = showSelected;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DDialogPicDealModeBinding binding = DDialogPicDealModeBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		binding.tvLollipopdialogTitle.setText(title);
		binding.tvLollipopdialogCancel.setText(getContext().getString(R.string.d_cancel_but).trim().toUpperCase());
		binding.tvLollipopdialogCancel.setOnClickListener(v -> dismiss());
		MaxHeightListView listView = binding.lvLollipopdialog;
		// Long lists scroll within 2/3 of the screen.
		listView.setMaxHeight(getContext().getResources().getDisplayMetrics().heightPixels * 2 / 3);
		listView.setAdapter(new ArrayAdapter<String>(getContext(), showSelected
				? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_1, items));
		if (showSelected) {
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			listView.setItemChecked(selected, true);
		}
		listView.setOnItemClickListener((parent, view, position, id) -> {
			dismiss();
			onLollipopDialogCallBackListener.onLollipopDialogResult(items.get(position), position);
		});
	}

	public interface OnLollipopDialogCallBackListener {
		void onLollipopDialogResult(String item, int which);
	}

}
