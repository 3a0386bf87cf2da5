/*
 * Shows the department tree that ContactController already holds, then reuses the same
 * ExpandableListView for one staff member's documents. A child tap in department mode calls
 * showMemberDocs. That method downloads on a worker thread and posts back through handler to
 * install a DGroupAdapter1. A non-null docAdapter marks document mode: it turns off the
 * child-click path, and back then restores departmentAdapter. Document taps arrive through the
 * ListItemOnclick callbacks and open DNewDocEditActivity.
 */
package com.fenvatia.aipim.d.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.umeng.analytics.MobclickAgent;
import com.fenvatia.aipim.d.adapter.DGroupAdapter1;
import com.fenvatia.aipim.d.control.ContactController;
import com.fenvatia.aipim.d.interfaces.ListItemOnclick;
import com.fenvatia.aipim.d.vo.DGroup;
import com.fenvatia.aipim.d.vo.DGroupList;
import com.fenvatia.aipim.d.vo.Department;
import com.fenvatia.aipim.d.vo.DocumentList;
import com.fenvatia.aipim.m.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import mellerel.doc.reader.R;
import mellerel.doc.reader.databinding.DSubemployeeActivityBinding;
import mellerel.doc.reader.databinding.DSubemployeeChildBinding;
import mellerel.doc.reader.databinding.DSubemployeeGroupBinding;

/**
 * 下属员工: the departments and staff that ContactController.getSubEmployeeList loaded before this
 * screen was opened. Tapping a member fetches that member's documents and lists them in the same
 * list; a document opens DDocEditActivity read-only (isFromSubEmployee).
 */
public class DSubEmployeeActivity extends BaseActivity implements View.OnClickListener, ListItemOnclick {

	/**
	 * Page name for MobclickAgent; onResume and onPause pass the same string so each page start
	 * pairs with its end.
	 */
	private final String mPageName = "DSubEmployeeActivity";
	private DSubemployeeActivityBinding binding;
	/**
	 * Read once in onCreate. The adapter and the child-click listener index into it by group and
	 * child position, and it is not reloaded while the screen is open.
	 */
	private List<Department> departments;
	private DepartmentAdapter departmentAdapter;
	/** The shown member's documents; null while the departments are listed. */
	private DGroupAdapter1 docAdapter;
	/**
	 * Set when a member's documents are shown. onClick indexes it with the tapped position, so it
	 * has to be the same list that docAdapter displays.
	 */
	private DocumentList docList;
	/**
	 * Created with the activity on the main thread, so runnables posted to it from the download
	 * thread run on the UI thread, where views may be changed.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DSubemployeeActivityBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		binding.myEmployeeBackImagebtn.setOnClickListener(this);
		departments = ContactController.getInstance(this).getDepartments();
		departmentAdapter = new DepartmentAdapter();
		binding.myEmployeeLv.setAdapter(departmentAdapter);
		binding.myEmployeeLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// Acts only in department mode; once docAdapter is set, the rows are documents and
				// their positions no longer map to departments.
				if (docAdapter == null) {
					showMemberDocs(departments.get(groupPosition).contacts.get(childPosition).getUsername());
				}
				return true;
			}
		});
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

	/**
	 * Brings the member's documents down from the server, then lists the locally stored ones.
	 */
	private void showMemberDocs(final String userName) {
		final ProgressDialog pd = new ProgressDialog(this);
		pd.setMessage(getResources().getString(R.string.main_loading));
		pd.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A blocking network call, kept off the UI thread; the list itself is read
				// afterwards by getUserdocList in the posted runnable.
				ContactController.getInstance(DSubEmployeeActivity.this).getNetUerDocList(userName, 0);
				handler.post(new Runnable() {
					@Override
					public void run() {
						pd.dismiss();
						docList = ContactController.getInstance(DSubEmployeeActivity.this).getUserdocList(userName, 0);
						// Assigning docAdapter switches onChildClick and onBackPressed into
						// document mode.
						docAdapter = new DGroupAdapter1(DSubEmployeeActivity.this, new DGroupList(), handler,
								DSubEmployeeActivity.this, new ArrayList<DGroup>(), docList);
						docAdapter.setFromSubEmployee(true);
						binding.myEmployeeLv.setAdapter(docAdapter);
						// Expands group 0 at once so its rows show without a tap.
						binding.myEmployeeLv.expandGroup(0);
					}
				});
			}
		}).start();
	}

	@Override
	public void onBackPressed() {
		// From a member's documents, back returns to the departments.
		if (docAdapter != null) {
			// Clearing docAdapter turns member taps in onChildClick back on.
			docAdapter = null;
			binding.myEmployeeLv.setAdapter(departmentAdapter);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		// The on-screen back button goes through onBackPressed, so it also leaves document mode
		// first.
		if (v.getId() == R.id.my_employee_back_imagebtn) {
			onBackPressed();
		}
	}

	@Override
	public void onClick(View view, View thisButton, int position, int state) {
		// Only taps whose state equals the document row's id open a document; every other item
		// action is ignored.
		if (state == R.id.d_doc_item) {
			Intent intent = new Intent(this, DNewDocEditActivity.class);
			// The id is sent as a string under bizId, with isFromSubEmployee set so the editor
			// knows where the document came from.
			intent.putExtra("bizId", String.valueOf(docList.get(position).id));
			intent.putExtra("isFromSubEmployee", true);
			startActivity(intent);
		}
	}

	/**
	 * The remaining ListItemOnclick callbacks do nothing on this screen: no dragging, long press
	 * or sharing.
	 */
	@Override
	public void onDrop(View view, View thisButton, int from, int to) {
	}

	@Override
	public void onLongClick(View view, View thisButton, int position, int state) {
	}

	@Override
	public void sharePdf(int position) {
	}

	@Override
	public void shareWord(int position) {
	}

	@Override
	public void shareTXT(int position) {
	}

	@Override
	public void shareImage(String path) {
	}

	/**
	 * Departments as groups, their staff as children.
	 */
	private class DepartmentAdapter extends BaseExpandableListAdapter {

		@Override
		public int getGroupCount() {
			return departments.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return departments.get(groupPosition).contacts.size();
		}

		@Override
		public Department getGroup(int groupPosition) {
			return departments.get(groupPosition);
		}

		@Override
		public Department.MoaContact getChild(int groupPosition, int childPosition) {
			return departments.get(groupPosition).contacts.get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Ids are just positions, which is why hasStableIds reports false.
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			// When the list offers a recycled convertView it is bound again; a new row is inflated
			// only when there is none.
			DSubemployeeGroupBinding item = convertView == null
					? DSubemployeeGroupBinding.inflate(getLayoutInflater(), parent, false)
					: DSubemployeeGroupBinding.bind(convertView);
			item.departmentName.setText(getGroup(groupPosition).name);
			return item.getRoot();
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			DSubemployeeChildBinding item = convertView == null
					? DSubemployeeChildBinding.inflate(getLayoutInflater(), parent, false)
					: DSubemployeeChildBinding.bind(convertView);
			item.departmentChildName.setText(getChild(groupPosition, childPosition).getName());
			return item.getRoot();
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Children have to be selectable, or the list would not deliver onChildClick for them.
			return true;
		}
	}
}
