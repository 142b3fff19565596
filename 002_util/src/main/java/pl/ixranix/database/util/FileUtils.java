package pl.ixranix.database.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * Klasa do obsï¿½ugi plikï¿½w. 
 *
 */
public class FileUtils {

	private static final Logger log = Logger.getLogger(FileUtils.class ); 
	
/**
 * Metoda do porï¿½wnywania pliku/plikï¿½w. Porï¿½wnuje datï¿½ 
 * ostatniej modyfikacji plikï¿½w.
 * 
 * @param f1 nazwa pierwszego pliku
 * @param f2 nazwa drugiego pliku
 * 
 * @return 0 - porï¿½wnywane pliki majï¿½ taka samï¿½ datï¿½,<br>
 * 	       1 - plik f1 jest nowszy niï¿½ f2,<br>
 * 		   -1 - plik f2 jest nowszy niï¿½ f1
 */	
public static int checkModifiedDate(String f1,String f2)
{
 //Przygotuj referencjï¿½ do plikï¿½w...
 File file1=null; 
 File file2=null;
 int returnValue=0;
  
try
 {
 // A null name makes File throw, which is caught below, so the method then returns 0.
 file1=new File(f1);
 file2=new File(f2);
 // lastModified gives 0 for a missing file, so a missing file counts as oldest and two missing
 // files compare as equal (0).
 long modDateF1=file1.lastModified();
 long modDateF2=file2.lastModified();
 
// Pobierz daty ostatniej modyfikacji...
 //-------------------------------------
 if(modDateF1==modDateF2) returnValue=0; 
 if(modDateF1>modDateF2) returnValue=1;
 if(modDateF1<modDateF2) returnValue=-1; 
 }
 catch(Exception e)
 {
 e.printStackTrace();
 log.error(e.getMessage(), e);
 } finally
 {
 file1=null;
 file2=null;
 }
return returnValue;
} // Koniec bloku "checkModifiedDate"...
//------------------------------------------------------------------
//
//              BLOK "isReadable"...
//
//------------------------------------------------------------------
/**
 * Metoda sprawdza czy plik/folder moï¿½e zostaï¿½ odczytany. 
 * Zwraca true w przypadku udanej operacji, 
 * w przypadku niepowodzenia false.
 */
public static boolean isReadable(String plik)
{
 // A null path throws inside the try and is logged, so the result stays false.
 boolean isOk=false;
 File fi=null;
 try
 {
 fi=new File(plik);
 // canRead is false for a path that does not exist.
 if(fi!=null && fi.canRead()) isOk=true;
 }
 catch(Exception e)
 {
 log.error(e.getMessage(), e);
 } finally
 {
 if(fi!=null) fi=null;
 }
return isOk;
} // Koniec "isReadable"
//------------------------------------------------------------------
//
//                        BLOK "isWriteable"...
//
//------------------------------------------------------------------
/**
 * Metoda sprawdza, czy plik/folder moï¿½e zostaï¿½ zmodyfikowany. 
 * W przypadku udanej operacji zwraca true.
 */
public static boolean isWriteable(String plik)
{
boolean isOk=false;
File fi=null;
try
 {
 fi=new File(plik);
 if(fi!=null && fi.canWrite()) isOk=true;
 }
 catch(Exception e) 
 {
 log.error(e.getMessage(), e);
 } finally
 {
 if(fi!=null) fi=null;
 }
 return isOk;
} // Koniec "isWriteable"...
//------------------------------------------------------------------
//
//                  BLOK "isDirectory"...
//
//------------------------------------------------------------------
/**
 * Metoda sprawdza, czy plik to katalog. W przypadku udanej operacji zwraca true.
 */
public static boolean isDirectory(String katalog)
{
boolean isOk=false;
File fi=null;
try
 {
 fi=new File(katalog);
 // False for a missing path as well as for a plain file.
 if(fi.isDirectory()) isOk=true;
 }
 catch(Exception e) 
 {
 log.error(e.getMessage(), e);
 } finally
 {
 if(fi!=null) fi=null;
 }
 return isOk;
} // Koniec bloku "isDirectory"...
//------------------------------------------------------------------
//
//                  BLOK "isFile"...
//
//------------------------------------------------------------------
/**
 * Metoda sprawdza, czy przekazany parametr to plik. W przypadku udanej operacji zwraca true.
 */
public static boolean isFile(String path)
{
boolean isOk=false;
File fi=null;
try
 {
 fi=new File(path);
 // False for a missing path and for a directory.
 if(fi.isFile()) isOk=true;
}
 catch(Exception e) 
 {
 log.error(e.getMessage(), e);
 } finally
 {
 if(fi!=null) fi=null;
 }
 return isOk;
} // Koniec bloku "isFile"...
//------------------------------------------------------------------
//
//                 BLOK "getTablesOrder"...
//
//------------------------------------------------------------------
/**
 * Metoda pobiera kolejno¶ci tabel w bazie danych z podanego pliku. 
 * Nazwy tabel w pliku rozdzielone s± bia³ymi znakami.
 * 
 * @param fileWithOrdersList w³a¶ciwy plik z kolejno¶cia tabel		 
 *
 * @return lista nazw tabel w podanej kolejno¶ci
 */
public static List<String> getTablesOrder(String fileWithOrdersList)
{
List<String> tableOrder=new ArrayList<String>();   
String line=null;
String token=null;
FileReader fr=null; 
BufferedReader br=null;
StringTokenizer st=null;

try
 {
 // An unreadable or missing file is only logged; the caller gets an empty list, or the names read
 // before the failure.
 br=new BufferedReader(new FileReader(fileWithOrdersList));
 while((line=br.readLine())!=null)
  {
  // The default delimiters are space, tab, newline, carriage return and form feed, so blank lines
  // add nothing and several names may share a line. File order is kept and duplicates stay.
  st=new StringTokenizer(line);
    while(st.hasMoreTokens())
    {
    token=st.nextToken();
    tableOrder.add(token.trim() );
    }
  } 
 }
 catch(IOException e) 
 {
 log.error(e.getMessage(), e);
 e.printStackTrace();
 } finally
 {
 try
  {
 // Je¶li plik w rêku, odwal go...
 //-----------------------------------
  if(br!=null) br.close();
  if(fr!=null) fr.close();
  }
  catch(IOException e) 
  {
  log.error(e.getMessage(), e); 
  e.printStackTrace();
  }	
 } // Koniec bloku "FINALLY"...
return tableOrder;
} // Koniec bloku "getTablesOrder"...
//------------------------------------------------------------------
//
//                 BLOK "copy"...
//
//------------------------------------------------------------------
/**
 * Kopiuje plik wskazany przez path do pliku wskazanego przez complexPath. 
 * Po zakoñczeniu kopiowania strumienie s± zamykane.
 * 
 * @param path  - miejsce lokalizacji pliku Ÿród³owego<br>
 * 
 * @param complexPath plik docelowy kopiowania
 * <br>  
 * 
 */	
public static void copy(String path,String complexPath) throws Exception
{
 File fileFrom   =new File( path );
 // fileTo is the target file itself, and an existing target is truncated before writing.
 File fileTo     =new File( complexPath );

 // Do complexPath dopisz nazwe pliku...
 complexPath=complexPath+Constants.FILE_SEPARATOR+fileTo.getName();
 InputStream  in =null;
 OutputStream out=null;

 try
 {
 in =new FileInputStream( fileFrom );  
 // Any IOException is logged and rethrown to the caller.
 out=new FileOutputStream( fileTo  );
 copy(in,out);
 }
 catch(IOException e) 
 {
 log.error(e.getMessage(), e); 
 throw e;
 } finally
 {
 try
  {
 // Je¶li plik w rêku, odwal go...
 //-----------------------------------
  if(out!=null) out.close();
  if( in!=null)  in.close();
  }
  catch(IOException e) 
  {
  log.error(e.getMessage(), e); 
  e.printStackTrace();
  throw e;
  }	
 } // Koniec bloku "FINALLY"...
} // Koniec bloku "copy"...
//------------------------------------------------------------------
//
//                BLOK "getLinesFromFile"...
//
//------------------------------------------------------------------
/**
 * Metoda zwraca zawartosc pliku w postaci
 * listy linii. Kazda linia to jeden element (obiekt) 
 * listy.
 * 
 * @param filePath - nazwa pliku
 * @return lista linii w pliku
 * 
 */
public static List<String> getLinesFromFile(String filePath)
{
// The result is never null; on a read error it holds only the lines read so far. Line terminators
// are stripped.
List<String> lines=new ArrayList<String>();
FileReader fr=null; 
BufferedReader br=null;
String line=null;
	try
	{
	fr=new FileReader( filePath );
	br=new BufferedReader(fr);
	while((line=br.readLine())!=null) lines.add(line);
	}
	catch(Exception e)
	{
	log.error(e.getMessage(), e); 
	e.printStackTrace();
	} finally
	{
	try
	 {
	 if(br!=null) br.close();
	 }
	 catch(IOException e)
	 {
	 log.error(e.getMessage(), e);
	 }
	}
return lines;
} // Koniec bloku "getLinesFromFile"...
//------------------------------------------------------------------
//       
//           BLOK  "createSlownikSqlCmd"
// 
//                     
//------------------------------------------------------------------
/**
 * Zbiera linie z plikow slownikow (filepath/numer.txt) w jedna liste.
 */
public static List<String> createSlownikSqlCmd(List<String> slownikiList,String filepath)
{
List<String> sqlList=new ArrayList<String>();
// A null slownikiList throws here, since nothing in this method catches it.
Iterator<String> it=slownikiList.iterator();
List<String> tmpList=null;
String p=null;
String slownikNr=null;
while(it.hasNext())
{
slownikNr=it.next();
// For example, filepath "dir" and number "12" give dir, then Constants.FILE_SEPARATOR, then
// "12.txt". A missing file only adds nothing, and the list order sets the order of the lines.
p=filepath+Constants.FILE_SEPARATOR+slownikNr+".txt";
tmpList=getLinesFromFile(p);
sqlList.addAll(tmpList);
}
return sqlList;
} //Koniec "createSlownikSqlCmd"
//------------------------------------------------------------------
//
//                    BLOK  "copy"...
//
//------------------------------------------------------------------
/**
 * Metoda sï¿½uï¿½y do kopiowania plikï¿½w. Referencje do oryginalnego i 
 * docelowego pliku powinny zostaï¿½ ustawione w blokach WEJCIE i 
 * WYJCIE).
 */
public static void copy(InputStream in,     // WEJCIE
                        OutputStream out) throws IOException   
{
 // Copies one byte per call until read returns -1. The caller owns both streams and must close
 // them.
 int c;
 while ((c = in.read()) != -1)    // Czytaj z WE ...
   out.write(c); 				  // Zapisz na WY...
} // Koniec bloku "copy"... 
//------------------------------------------------------------------
//
//                       BLOK "copy"...
//
//------------------------------------------------------------------
/**
 * Metoda sï¿½uï¿½y do kopiowania strumieni.
 */
public static void copy(Reader in,            // Strumieï¿½ czytajï¿½cy
                        Writer out) throws IOException
{
          // Copies one char per call until read returns -1; the caller closes both streams.
          int c;
          while ((c = in.read()) != -1)       // Czytaj...
          out.write(c);                       // Zapisz...
} // Koniec bloku "copy"... 



}
