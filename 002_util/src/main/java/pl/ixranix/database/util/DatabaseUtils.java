/*
 * Static JDBC helpers for a Firebird database. Metadata queries list tables, key columns, typed
 * columns and foreign-key neighbours, while plain SQL reads and sets generators, empties tables,
 * compares row counts between two connections and runs batches. Most methods log a failure through
 * log4j and return what they collected so far, so callers get a partial or empty result rather
 * than an exception. The executeScript variants and executeInsert throw instead. Names from
 * getGeneratorList feed getGeneratorValues, and that map, with the same names, feeds
 * setGeneratorValues.
 */
package pl.ixranix.database.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.swing.JTextArea;

import org.apache.log4j.Logger;

public class DatabaseUtils 
{
	private static final Logger log = Logger.getLogger(DatabaseUtils.class);
	
	/**
	 * Asks only for type TABLE in any schema, so views and system tables are left out; each name
	 * is trimmed.
	 */
	public static List<String> getTableNames(Connection con)  
		{
			List<String> tableNames = new ArrayList<String>();
			String nazwaTabeli = null;
			DatabaseMetaData dmd = null;
			ResultSet set = null;
			try 
				{
				dmd = con.getMetaData();
				set = dmd.getTables(null, "%", "%", new String[] { "TABLE" });
				while (set.next()) 
					{
					nazwaTabeli = set.getString("TABLE_NAME");
					tableNames.add(nazwaTabeli.trim());
					}
				} 
			catch (Exception e) 
				{
				log.error(e.getMessage(), e);
				} 
			finally 
				{
				try 
					{
					if (set != null) {
						set.close();
						}
					} 
				catch (SQLException e) 
					{
					log.error(e.getMessage(), e);
					}
				}
		return tableNames;
	}

	
	public static List<String> getForeignKeys(Connection con,String tableName) 
		{
		List<String> columnNames = new ArrayList<String>();
		String nazwaKolumny = null;
		DatabaseMetaData dmd = null;
		ResultSet set = null;
		try 
			{
			dmd = con.getMetaData();
			// The referencing side is fixed to tableName and the referenced side left open, so
			// each row is a foreign-key column of tableName; a multi-column key gives one entry
			// per column.
			set = dmd.getCrossReference(null, "%","%", null, "%",tableName);
			while (set.next()) 
				{
				nazwaKolumny = set.getString("FKCOLUMN_NAME");
				columnNames.add(nazwaKolumny.trim());
				}
			} 
		catch (Exception e) 
			{
			log.error(e.getMessage(), e);
			} 
		finally 
			{
			try 
				{
				if (set != null) {
					set.close();
					}
				} 
			catch (SQLException e) 
				{
				log.error(e.getMessage(), e);
				}
			}
		return columnNames;
	}

	/**
	 * Collects neighbours in both directions: first the tables that tableName's foreign keys point
	 * to, then the tables whose keys point at it. The TreeSet drops duplicates and sorts, so a
	 * table linked both ways appears once.
	 */
	public static List<String> getConnectedForeignTablesName(Connection con,String tableName) 
		{
		Collection<String> tableNames = new TreeSet<String>();
		String nazwaTabeli = null;
		DatabaseMetaData dmd = null;
		ResultSet set = null;
		try 
			{
			dmd = con.getMetaData();
			set = dmd.getCrossReference(null, "%", "%", null, "%", tableName);
			while (set.next()) 
				{
				nazwaTabeli = set.getString("PKTABLE_NAME");
				tableNames.add(nazwaTabeli.trim());
				}
			// Closed here because set is reassigned below and the finally block only closes the
			// last result set.
			set.close();
			
			set = dmd.getCrossReference(null, "%", tableName, null, "%", null);
			while (set.next()) 
				{
				nazwaTabeli = set.getString("FKTABLE_NAME");
				tableNames.add(nazwaTabeli.trim());
				}
			// A self-reference would list tableName as its own neighbour; it is removed only when
			// the trimmed stored name equals the argument exactly, case included.
			if(tableNames.contains(tableName))
				tableNames.remove(tableName);
			} 
		catch (Exception e) 
			{
			log.error(e.getMessage(), e);
			} 
		finally 
			{
			try 
				{
				if (set != null) 
					set.close();
				} 
			catch (SQLException e) 
				{
				log.error(e.getMessage(), e);
				}
			}
		return new ArrayList<String>(tableNames);
		}

	/**
	 * Same two-way search, but a link counts only when the key column on tableName's side equals
	 * keyName, trimmed and ignoring case. Example: with OSOBA and ID, a table whose key references
	 * OSOBA.ID is kept, and so is a table OSOBA references through its own column ID. tableName
	 * itself is not removed here.
	 */
	public static List<String> getConnectedForeignTablesNameUsingKey(Connection con,String tableName, String keyName) 
		{
		Collection<String> tableNames = new TreeSet<String>();
		String nazwaTabeli = null;
		String nazwaKolumny = null;
		DatabaseMetaData dmd = null;
		ResultSet set = null;
		try 
			{
			dmd = con.getMetaData();
			set = dmd.getCrossReference(null, "%", "%", null, "%", tableName);
			while (set.next()) 
				{
				nazwaTabeli = set.getString("PKTABLE_NAME");
				nazwaKolumny = set.getString("FKCOLUMN_NAME");
				if(org.apache.commons.lang.StringUtils.equalsIgnoreCase(keyName, org.apache.commons.lang.StringUtils.trim(nazwaKolumny)))
					tableNames.add(nazwaTabeli.trim());
				}
			set.close();
			
			// Here tableName is the referenced parent, so the compared column is its primary-key
			// column and the kept name is the child table.
			set = dmd.getCrossReference(null, "%", tableName, null, "%", "%");
			while (set.next()) 
				{
				nazwaTabeli = set.getString("FKTABLE_NAME");
				nazwaKolumny = set.getString("PKCOLUMN_NAME");
				if(org.apache.commons.lang.StringUtils.equalsIgnoreCase(keyName, org.apache.commons.lang.StringUtils.trim(nazwaKolumny)))
					tableNames.add(nazwaTabeli.trim());
				}
			} 
		catch (Exception e) 
			{
			log.error(e.getMessage(), e);
			} 
		finally 
			{
			try 
				{
				if (set != null) 
					set.close();
				} 
			catch (SQLException e) 
				{
				log.error(e.getMessage(), e);
				}
			}
		return new ArrayList<String>(tableNames);
		}


	public static List<String> getPrimaryKeys(Connection con,String tableName) 
		{
		List<String> columnNames = new ArrayList<String>();
		String nazwaKolumny = null;
		DatabaseMetaData dmd = null;
		ResultSet set = null;
		try 
			{
			dmd = con.getMetaData();
			// An unknown table gives an empty list; each column name is trimmed.
			set = dmd.getPrimaryKeys(null, null, tableName);
			while (set.next()) 
				{
				nazwaKolumny = set.getString("COLUMN_NAME");
				columnNames.add(nazwaKolumny.trim());
				}
			} 
		catch (Exception e) 
			{
			log.error(e.getMessage(), e);
			} 
		finally 
			{
			try 
				{
				if (set != null) 
					set.close();
				} 
			catch (SQLException e) 
				{
				log.error(e.getMessage(), e);
				}
			}
		return columnNames;
		}

	/**
	 * Parent and child are both tableName, so any row means the table has a foreign key to itself.
	 * The finally block closes the result set after set.next() has supplied the return value. On
	 * an exception the method returns null, not false, so callers unboxing the Boolean must expect
	 * that.
	 */
	public static Boolean isHierarchicallyConnected(Connection con,String tableName) 
		{
		DatabaseMetaData dmd = null;
		ResultSet set = null;
		try 
			{
			dmd = con.getMetaData();
			set = dmd.getCrossReference(null, "%",tableName, null, "%", tableName);
			return set.next();
			} 
		catch (Exception e) 
			{
			log.error(e.getMessage(), e);
			}
		finally 
			{
			try 
				{
				if (set != null)
					set.close();
				} 
			catch (SQLException e) 
				{
				log.error(e.getMessage(), e);
				}
			}
		return null;
	}
	

	
	/**
	 * Both column names and type names are upper-cased, so lookups need upper-case keys. A
	 * SQLException ends the whole JVM through System.exit(0).
	 */
	public static Map<String, String> getColumNames(String tableName,Connection con) 
		{
		Map<String, String> columnTypes = new HashMap<String, String>();
		String columnName = null;
		String columnType = null;
		DatabaseMetaData dmd = null;
		ResultSet set = null;

		try 
			{
			dmd = con.getMetaData();
			set = dmd.getColumns(null, "%", tableName, "%");
			while (set.next()) 
				{
				columnName = set.getString("COLUMN_NAME");
				columnType = set.getString("TYPE_NAME");
				
				columnTypes.put(columnName.toUpperCase(), columnType.toUpperCase());
				}
			} 
		catch (SQLException e) 
			{
			log.error(e.getMessage(), e);
			System.exit(0);
			} 
		finally 
			{
			try 
				{
				if (set != null) 
					set.close();
				} 
			catch (SQLException e) 
				{
				log.error(e.getMessage(), e);
				}
			}
		return columnTypes;
		}

	

	/**
	 * Reads rdb$generators directly, keeping rows whose rdb$system_flag is null; names are
	 * returned without the trim the metadata methods apply.
	 */
	public static List<String> getGeneratorList(Connection con) 
		{
		List<String> list = new ArrayList<String>();
		String query = "select * from rdb$generators where rdb$system_flag is null";
		Statement st = null;
		ResultSet set = null;
		try 
			{
			st = con.createStatement();
			set = st.executeQuery(query);
			String tableName = null;
			while (set.next()) 
				{
				tableName = set.getString("rdb$generator_name");
				list.add(tableName);
				}
			} 
		catch (SQLException e) 
			{
			log.error(e.getMessage(), e);
			} 
		finally 
			{
			try 
				{
				if (set != null)
					set.close();
				if (st != null)
					st.close();
				} 
			catch (SQLException e) 
				{
				log.error(e.getMessage(), e);
				}
			}
		return list;
		}


	
	/**
	 * Runs select gen_id(name,0) per name; an increment of 0 reads the current value without
	 * advancing it. A failing name ends the loop, so the map holds only the earlier names.
	 */
	public static Map<String, Integer> getGeneratorValues(Connection con,List<String> genNames) 
		{
		Map<String, Integer> map = new HashMap<String, Integer>();
		String genName = null;
		String getGenVal = null;
		Iterator<String> it = genNames.iterator();
		Statement st = null;
		ResultSet set = null;
		int genValue = 0;
		try 
			{
			while (it.hasNext()) 
				{
				getGenVal = "select gen_id(";
				genName = it.next();
				getGenVal += (genName + ",0) from rdb$database");
				// Closing the old statement also closes its result set before both are replaced;
				// the finally block sees only the last pair.
				if (st != null) 
					st.close();
				st = con.createStatement();
				set = st.executeQuery(getGenVal);
				while (set.next()) 
					{
					genValue = set.getInt(1);
					map.put(genName, new Integer(genValue));
					}
				}
			} 
		catch (SQLException e) 
			{
			log.error(e.getMessage(), e);
			} 
		finally 
			{
			try 
				{
				if (set != null) 
					set.close();
				if (st != null) 
					st.close();
				} 
			catch (SQLException e) 
				{
				log.error(e.getMessage(), e);
				}
			}

		return map;
		}
	
	/**
	 * A name missing from genMap makes intValue throw NullPointerException, which the SQLException
	 * handler does not catch. No commit is issued here.
	 */
	public static void setGeneratorValues(Connection con,Map<String, Integer> genMap, List<String> genNames) 
		{
		Iterator<String> it = genNames.iterator();
		String genName = null;
		int value = 0;
		String setGenVal = null;
		Statement st = null;
		try 
			{
			st = con.createStatement();
			while (it.hasNext()) 
				{
				setGenVal = "set generator";
				genName = it.next();
				
				
				value = genMap.get(genName).intValue();
				setGenVal += (" " + genName + " to " + value);
				
				st.executeUpdate(setGenVal);
				}
			} 
		catch (SQLException e) 
			{
			log.error(e.getMessage(), e);
			} 
		finally 
			{
			try 
				{
				if (st != null) 
					st.close();
				} 
			catch (SQLException e) 
				{
				log.error(e.getMessage(), e);
				}
			}
		}
	
	
	
	/**
	 * Deletes every row of each table in list order. The first SQLException ends the loop and
	 * leaves the later tables untouched.
	 */
	public static void clearDatabase(Connection con,List<String> tableList) 
		{
		Iterator<String> it = tableList.iterator();
		Statement st = null;
		String query = null;
		try 
			{
			st = con.createStatement();
			while (it.hasNext()) 
				{
				query = "delete from ";
				query += it.next();
				st.executeUpdate(query);
				}
			} 
		catch (SQLException e) 
			{
			log.error(e.getMessage(), e);
			}
		 finally 
			{
			 try 
			 {
				if (st != null)
					st.close();
			} 
			catch (SQLException e) 
			{
				log.error(e.getMessage(), e);
			}
		}
	}

	
	
	/**
	 * Compares count(*) for the table on both connections. Tables slowo and slownik always count
	 * as matching. A failed query is logged and the method returns false. txtArea is used
	 * only when gui is true.
	 */
	public static boolean equalRowCount(Connection con1,Connection con2, String tableName,JTextArea txtArea,boolean gui) 
		{
		boolean isOk = true;
		
		if (tableName.equalsIgnoreCase("slowo") || tableName.equalsIgnoreCase("slownik")) 
			return isOk;
		
		Statement st1 = null;
		Statement st2 = null;
		ResultSet set1 = null;
		ResultSet set2 = null;
		int liczba1 = 0;
		int liczba2 = 0;

		String sql = "select count(*) as liczba from "+ tableName;

		try 
			{
			st1 = con1.createStatement();
			st2 = con2.createStatement();

			set1 = st1.executeQuery(sql);
			set2 = st2.executeQuery(sql);
			// count(*) returns one row; if none came back the count would stay 0.
			while (set1.next()) 
				{
				liczba1 = set1.getInt("liczba");
				}
			while (set2.next()) 
				{
				liczba2 = set2.getInt("liczba");
				}

				// Example: 120 rows on con1 against 118 on con2 gives a not-transferred message
				// and false.
				if(liczba1!=liczba2)
					{
					if(gui) 
						txtArea.append("rekordy z tabeli " + tableName + " nie zost\u0142y poprawnie przeniesione\n");
					else
						System.out.println("rekordy z tabeli " + tableName + " nie zost\u0142y poprawnie przeniesione\n");
					
					log.info("liczba rekord\u00f3w wyeksportowanych i zaimportowanych dla tabeli "
									+ tableName + " nie jest r\u00f3wna.");
					isOk = false;
					}
				else
				{
					if(gui)
						txtArea.append("rekordy z tabeli " + tableName + " zost\u0142y poprawnie przeniesione");
					else
						System.out.println("rekordy z tabeli " + tableName + " zost\u0142y poprawnie przeniesione");	
					
					log.info("liczba rekord\u00f3w wyeksportowanych i zaimportowanych dla tabeli "
							+ tableName + " jest r\u00f3wna.");
						
				}
				
			} 
		catch (SQLException e) 
			{	
			log.error(e.getMessage(), e);
			isOk = false;
			} 
		finally 
			{
			try 
				{
				if (set1 != null) 
					set1.close();
				
				if (set2 != null)
					set2.close();
				
				if (st1 != null) 
					st1.close();
				
				if (st2 != null)
						st2.close();
				} 
			catch (SQLException e) 
				{
				log.error(e.getMessage(), e);
				}
		}
		return isOk;
	}
	
	
	/**
	 * Each line that does not start with # becomes one batch entry, so every statement must fit on
	 * a single line. The reported number is the count of batched lines, not rows changed. No
	 * commit is made, unlike the list variant.
	 */
	public static String executeScript(String scriptFile,Connection con) throws Exception 
		{
		BufferedReader br = new BufferedReader(new FileReader(scriptFile));
		String sql = null;
		Statement st = con.createStatement();
		while ((sql = br.readLine()) != null) 
			{
			if(sql.startsWith("#"))
				continue;
			else
				st.addBatch(sql);
			}
		br.close();
		int[] s = null;
		try 
			{
			s = st.executeBatch();
			} 
		finally 
			{
			st.close();
			}
		log.info("wstawiono "+s.length+" rekord\u00f3w w ze skryptu w pliku " + scriptFile);
		return "wstawiono "+s.length+" rekord\u00f3w w ze skryptu w pliku " + scriptFile;
	}

	
	/**
	 * If executeBatch throws, the commit is skipped and the statement is still closed.
	 */
	public static String executeScript(List<String> sqlCmd,Connection con) throws Exception {
	
	String sql = null;
	Statement st = con.createStatement();
	for (int i = 0 ;  i <sqlCmd.size();i++)		
	{
		sql = sqlCmd.get(i);
		st.addBatch(sql);
	}
	int[] s = null;
	try
	{
		s = st.executeBatch();
		con.commit();
	}
	finally
	{
		st.close();
	}
	return  "wstawiono "+s.length+" rekord\u00f3w w ze skryptu w liscie";
}
	

	/**
	 * Each non-empty line is passed through StringUtils.decodeWN1250 and executed on its own. A
	 * failing line is printed and logged and the loop goes on, so the single commit at the end
	 * keeps every statement that succeeded.
	 */
	public static void  executeInsert(List<String> nrSlownika,List<String> insertList,Connection con) throws Exception {
		Statement st = null;
		String line = null;


		st = con.createStatement();

		Iterator<String> it = insertList.iterator();
		
		int i = 0;

		while (it.hasNext())
		{
			line = it.next();

			if (line == null || line.length() <= 0)
				{
				i++;
				continue;
				}
			try
				{
				st.execute(StringUtils.decodeWN1250(line));
				}
			catch(Exception e)
				{
				System.out.println("wywalilo sie na: " + line);
				log.error(e);
				e.printStackTrace();
				}
			i++;
		}


		st.close();
		con.commit();

	
	}
}
