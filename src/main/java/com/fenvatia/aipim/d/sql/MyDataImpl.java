package com.fenvatia.aipim.d.sql;

import com.fenvatia.aipim.d.LocalPeople;

import java.util.ArrayList;

/**
 * Operations on the LocalPeople table; see MyDataDao.
 */
public interface MyDataImpl {
	void insert(LocalPeople _bookStore);

	void insert(ArrayList<LocalPeople> _bookStore);

	int update(String _editText1, String _type, String _author);

	void update3(String _whereString, String _where, String _setString, String _set);

	boolean queryByname(String bookstore);

	void delete(String bookstore);

	int deleteAll();

	long queryCount();

	String queryAuthor(String author, String book);

	ArrayList<String> queryPrice(String count);

	ArrayList<LocalPeople> queryAll();

	ArrayList<LocalPeople> queryType(String type);

	ArrayList<LocalPeople> queryId(int _id);

	boolean update2(String _editText1, String _bookStore);

	boolean update2Type(String _bookStore, ArrayList<LocalPeople> imgpaths);
}
