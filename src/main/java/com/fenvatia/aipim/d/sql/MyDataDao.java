/*
 * Keeps one ORMLite DAO for LocalPeople rows and wraps inserts, updates, queries and deletes on
 * it. getInstance builds the single instance lazily, and its constructor fetches the DAO through
 * MyDatabaseHelper. Updates and existence checks match rows on the "imgpath" column; listing
 * filters on "type", and deletion matches on "name". Most methods catch the exception, print it,
 * and return a default such as -1, false, 0, an empty list or null instead of throwing.
 * update2Type runs update2 once per record.
 */
package com.fenvatia.aipim.d.sql;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.fenvatia.aipim.d.LocalPeople;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MyDataDao implements MyDataImpl {

	/**
	 * volatile lets the double-checked locking in getInstance hand other threads only a fully
	 * built instance.
	 */
	private static volatile MyDataDao instance;
	
	private MyDatabaseHelper mHelper;
	
	private Dao<LocalPeople, Object> dao;
	
	private Context mContext;
	boolean istrue ;
	
	/**
	 * If the helper or DAO lookup fails, the error is only printed and dao stays null, so later
	 * calls fall into their own catch blocks.
	 */
	protected MyDataDao(Context context) {
		this.mContext = context;
		try {
			mHelper = MyDatabaseHelper
					.getHelper(mContext);
			dao = mHelper.getDao(LocalPeople.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the context from the first call is used; contexts passed on later calls are ignored
	 * once the instance exists.
	 */
	public static MyDataDao getInstance(Context mContext) {
		if (instance == null) {
			synchronized (MyDataDao.class) {
				if (instance == null) {
					instance = new MyDataDao(mContext);
				}
			}
		}
		return instance;
	}

	// 储存数据
	@Override
	public void insert(LocalPeople _people) {

		try {
			dao.create(_people);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 储存数据
	@Override
	public void insert(ArrayList<LocalPeople> _peoples) {

		try {
			dao.create(_peoples);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 储存数据
	@Override
	public int update(String _imgPath, String _type, String _content) {
		// Stays -1 on any failure; otherwise it holds the number of rows changed, which is 0 when
		// no row has that imgpath.
		int update = -1;
		try {
			// A null _content throws here, before anything is written, so the method returns -1.
			Log.e("", "length="+_content.length());
			UpdateBuilder<LocalPeople, Object> updateBuilder = dao.updateBuilder();
			updateBuilder.where().eq("imgpath", _imgPath);
			// SelectArg binds content as a ? parameter, so quotes in the text need no escaping;
			// type is set as a plain value.
			updateBuilder.updateColumnValue("content", new SelectArg(_content));
			updateBuilder.updateColumnValue("type", _type);
			update = updateBuilder.update();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return update;
	}
	 /**
	  * Prefixes special characters with "/" and doubles single quotes; "/" is handled first so the
	  * slashes added later are not doubled. Example: "a_b'" becomes "a_b''" and then "a/_b''".
	  */
	 public String sqliteEscape(String keyWord){  
	     keyWord = keyWord.replace("/", "//");  
	     keyWord = keyWord.replace("'", "''");       
	     keyWord = keyWord.replace("[", "/[");  
	     keyWord = keyWord.replace("]", "/]");  
	     keyWord = keyWord.replace("%", "/%");  
	     keyWord = keyWord.replace("&","/&");  
	     keyWord = keyWord.replace("_", "/_");  
	     keyWord = keyWord.replace("(", "/(");  
	     keyWord = keyWord.replace(")", "/)");  
	     return keyWord;  
	} 
	@Override
	public void update3(String _whereString, String _where, String _setString, String _set) { 

		try { 
			//更新数据库 
			String where = "update Book set "+_setString+"= ? where "+_whereString+"= ?"; 
			System.out.println("MyDataDao.update3 sql="+where);
			
			// Column names are joined into the SQL text, while values are bound to the ? marks in
			// order: _set for the set clause first, then _where for the condition.
			dao.updateRaw(where, _set, _where); 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 按照字段查询所有数据
	@Override
	public boolean queryByname(String imgPath) {
		boolean istrue = false;
		List<LocalPeople> list = new ArrayList<LocalPeople>();
		try {
			// Returns true only when at least one row has this imgpath; the list is filled by a
			// second identical query.
			if(dao.queryForEq("imgpath",imgPath) != null){
				list.addAll(dao.queryForEq("imgpath",
						imgPath));
				if(list.size() > 0){
					istrue = true;
				}
			}
		} catch (SQLException e) {
			// A database error is reported the same as "not found".
			istrue = false;
		}
		list.clear();
		System.gc();
		return istrue;
	}

	// 删除数据
	@Override
	public void delete(String name) {
		try {
			// Deletes every row whose name column matches, one by one; an error stops the loop and
			// keeps the rows already deleted.
			ArrayList<LocalPeople> deleteList = (ArrayList<LocalPeople>) dao.queryForEq("name", name);
			if (deleteList != null) {
				for (LocalPeople book : deleteList) {
					dao.delete(book);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 删除所有数据
	@Override
	public int deleteAll() {
		int deleteAll = -1;
		try {
			// A delete builder with no where clause removes every row; the result is the row
			// count, or -1 on failure.
			DeleteBuilder<LocalPeople, Object> deleteBuilder = dao.deleteBuilder();
			deleteAll = deleteBuilder.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return deleteAll;
	}

	public boolean delteDatabases(Context context, String databasesname) {
		// Removes the whole database file; Context.deleteDatabase returns true only if it was
		// deleted.
		return context.deleteDatabase(databasesname);
	};

	public boolean delteTables(Context context, String tablename) {
		return false;
	};

	// 查询数据库里内容的总条数
	@Override
	public long queryCount() {
		// 0 is returned both for an empty table and on failure, so callers cannot tell them apart.
		long count = 0;
		try {
			QueryBuilder<LocalPeople, Object> queryBuilder = dao.queryBuilder();
			count = queryBuilder.countOf();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	@Override
	public String queryAuthor(String author, String book) {
		return "";
	}

	@Override
	public ArrayList<String> queryPrice(String count) {
		return null;
	}

	// 查询数据库里内容
	@Override
	public ArrayList<LocalPeople> queryAll() {
		ArrayList<LocalPeople> queryAll = new ArrayList<LocalPeople>();
		try {
			ArrayList<LocalPeople> allUser = (ArrayList<LocalPeople>) dao.queryBuilder().query();
			if (allUser != null) {
				for (LocalPeople book : allUser) {
					// Rows of type "6" are left out; calling equals on the constant means rows
					// with a null type are kept rather than throwing.
					if(!"6".equals(book.getType())){
						queryAll.add(book);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return queryAll;
	}

	// 查询数据库里内容
	@Override
	public ArrayList<LocalPeople> queryType(String type) {
		ArrayList<LocalPeople> queryAll = new ArrayList<LocalPeople>();
		try {
			// Exact match on the type column; an error gives an empty list, not null.
			queryAll.addAll((ArrayList<LocalPeople>) dao.queryForEq("type", type));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return queryAll;
	}

	// 查询一条数据
	@Override
	public ArrayList<LocalPeople> queryId(int _id) {
		// Null, not an empty list, when the id is absent or the lookup fails; otherwise a
		// one-element list.
		ArrayList<LocalPeople> queryAll = null;
		try {
			LocalPeople queryForId = dao
					.queryForId(_id);
			if (queryForId != null) {
				queryAll = new ArrayList<LocalPeople>();
				queryAll.add(queryForId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return queryAll;
	}
	

	@Override
	public boolean update2(String _imgPath, String _type) {
		boolean istrue = false;
		try {
			UpdateBuilder<LocalPeople, Object> updateBuilder = dao.updateBuilder();
			updateBuilder.where().eq("imgpath", _imgPath);
			updateBuilder.updateColumnValue("type", _type);
			updateBuilder.update();
			// Set once the update runs, even if no row matched the imgpath.
			istrue = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return istrue;
	}

	@Override
	public boolean update2Type(String _type, ArrayList<LocalPeople> imgpaths) {
		boolean istrue = false;
		try {
			Log.e("onClick444", "onClicklist: "+imgpaths.size());
			// update2 handles its own errors, so a failed row does not change the result; only a
			// null list or element ends with false.
			for (int i = 0; i < imgpaths.size(); i++) {
				update2(imgpaths.get(i).getImgPath(),_type);
			}
			istrue = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return istrue;
	}

}
