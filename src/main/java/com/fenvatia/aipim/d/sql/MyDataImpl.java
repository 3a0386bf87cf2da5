/*
 * Declares the operations on LocalPeople records: single and batch inserts, several update forms,
 * lookups by type, id and other fields, deletion and a count. How values map to columns is left to
 * the implementation.
 */
package com.fenvatia.aipim.d.sql;

import com.fenvatia.aipim.d.LocalPeople;

import java.util.ArrayList;

/**
 * Operations on the LocalPeople table; see MyDataDao.
 */
public interface MyDataImpl {
	void insert(LocalPeople _people);

	void insert(ArrayList<LocalPeople> _peoples);

	int update(String _imgPath, String _type, String _content);

	void update3(String _whereString, String _where, String _setString, String _set);

	boolean queryByname(String imgPath);

	void delete(String name);

	int deleteAll();

	long queryCount();

	String queryAuthor(String author, String book);

	ArrayList<String> queryPrice(String count);

	ArrayList<LocalPeople> queryAll();

	ArrayList<LocalPeople> queryType(String type);

	ArrayList<LocalPeople> queryId(int _id);

	boolean update2(String _imgPath, String _type);

	boolean update2Type(String _type, ArrayList<LocalPeople> imgpaths);
}
