/*
 * Gathers the app's file, storage and XML helpers behind one Context passed in at construction.
 * XML comes from bundled raw resources, from local files or from an HTTP stream, and is turned
 * into either a holder of name and target lists or a list of String arrays that pair a header with
 * a count. Other methods copy a list file to external storage, and list, create, write or delete
 * files there. The only shared state is the set of list fields, which getSearchItemsforPocket
 * rebuilds on every call.
 */
package com.brimemex.diabetes_risk_calculator;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.ByteArrayBuffer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FileManager extends Activity {
	/**
	 * Every resource, string and system-service lookup goes through this Context rather than
	 * through the Activity superclass, since instances are built with the constructor below.
	 */
	private Context ctxt;


	String temp;
	/**
	 * These lists and idxdta are replaced on each getSearchItemsforPocket call, and only names and
	 * targets are filled and handed to the holder.
	 */
	ArrayList<String> names;
	ArrayList<String> targets;
	ArrayList<Boolean> indents;
	ArrayList<String> keys;
	dataholder idxdta;
	 TemporaryDataManager tempdataManager;
	public FileManager(Context ctx) {
		ctxt = ctx;

	}
	/**
	 * Asks the telephony system service, reached through ctxt, for the device identifier and
	 * returns it unchanged, so it can be null where the device has none.
	 */
	public String getIMEI()
	{
		 TelephonyManager mTelephonyMgr = (TelephonyManager) ctxt.getSystemService(Context.TELEPHONY_SERVICE);
		 return mTelephonyMgr.getDeviceId();
	}
	
	/**
	 * Parses the bundled idx_reg resource and, for each dict element, adds its first string to
	 * names and its second to targets. Any parse error is swallowed, so the returned holder may
	 * carry partial lists, and its indents and keys stay unset.
	 */
	public dataholder getSearchItemsforPocket(int file) {

		keys = new ArrayList();
		names = new ArrayList();
		indents = new ArrayList();
		targets = new ArrayList();
		idxdta = new dataholder(); 
		try {

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();

		Document doc = db.parse(ctxt.getResources().openRawResource(
					R.raw.idx_reg));
		
			doc.getDocumentElement().normalize();
			// extract nodes

			NodeList nodeList = doc.getElementsByTagName("dict");
			for (int s = 0; s < nodeList.getLength(); s++) {

				Node fstNode = nodeList.item(s);

			if (fstNode.getNodeType() == Node.ELEMENT_NODE) {

					Element fstElmnt = (Element) fstNode;

					// get view controller name and view controller target

					NodeList fstNmElmntLst = fstElmnt
							.getElementsByTagName("string");
					// getElementsByTagName searches all descendants, so nested strings also count
					// toward positions 0 and 1. Example: a dict with strings A, B, C adds A to
					// names and B to targets, while a dict with a single string adds a name with
					// no target, so the two lists can differ in length.
					for (int j = 0; j < fstNmElmntLst.getLength(); j++) {
						Element fstNmElmnt = (Element) fstNmElmntLst.item(j);
						NodeList fstNm = fstNmElmnt.getChildNodes();
						switch (j) {

						
						case 0:
							
							// item(0) is the text node, and an empty string element has no child
							// here, so it throws and the outer catch ends parsing early.
							names.add(fstNm.item(0).getNodeValue());
							break;
						case 1:
							String target = fstNm.item(0).getNodeValue();
							targets.add(target);
							break;
						}
						
					}
					
				} 
			}
			idxdta.names=names;
			idxdta.targets = targets;
			
		} catch (Exception e) {
		}
		return idxdta;
	}

	/**
	 * Lists the files in the import/export folder under external storage that pass XmlFileFilter
	 * and returns their bare names. Sentinels share the return type: {"-1"} when the folder is
	 * missing and {"-2"} when nothing matches, so callers must check element 0 before treating
	 * entries as names.
	 */
	public String[] getAppXmlFiles() {
		
		File root = new File(Environment.getExternalStorageDirectory()
				+ "/" + getImportExportFolderName() + "/");
		String [] files;

		int DE_COUNT = 0;
		if (root.exists()) {

			DE_COUNT = root.listFiles(new XmlFileFilter()).length;

			if (DE_COUNT > 0) {
				int m = 0;
				

				File[] k = root.listFiles(new XmlFileFilter());
		
				
				// The array is sized from the first listing and filled from the second.
				files = new String[DE_COUNT];
				for (File f : k) {

					
					files[m++] = f.getName();
				}
			} else {
				files = new String[1];
				files[0] = "-2";
				
			}

		} else {
			files = new String[1];
			files[0] = "-1";
			
		}
		return files;
		
	}
	/**
	 * Derives the folder name from the app name. Example: "Foo, Bar-Baz!" loses "!", turns "," and
	 * each space into "_", then drops "-", which gives "Foo__BarBaz".
	 */
	private String getImportExportFolderName() {
		String temp = ctxt.getString(R.string.app_name);
		temp = temp.replaceAll("!", "");
		temp = temp.replaceAll(",", "_");
		temp = temp.replaceAll(" ", "_");
		temp = temp.replaceAll("-", "");

		return temp;
	}
	/**
	 * Checks the path exactly as given, without resolving it against external storage.
	 */
	public boolean isFileexistsOnSd(String fileName) {
		boolean exists = false;
		File f = new File(fileName);
		exists = f.exists();
		
		return exists;
		
	}

	/**
	 * Runs an HTTP GET on the given URL and returns the response body stream. The status code is
	 * not inspected, so whatever body the server sends is returned. Any exception is logged and
	 * yields null. The caller owns the stream and closes it.
	 */
	public InputStream getFileStream(String fileName) {
		InputStream in=null;
		 
		   try{
		   HttpClient httpClient = new DefaultHttpClient();
	        HttpContext localContext = new BasicHttpContext();         
	        HttpGet httpGet = new HttpGet(fileName);
	        HttpResponse response = httpClient.execute(httpGet, localContext);
	        HttpEntity result = response.getEntity();
	        in=result.getContent();
		   }
		catch(Exception ex){
		Log.e("ANA","getfileStream:->error->"+ex.getMessage());
		}
	          return in;
	}
	/**
	 * Returns true only for MEDIA_MOUNTED, so a read-only mount reports false.
	 */
	public boolean ishavingSdCard() {
		String state = Environment.getExternalStorageState();
		boolean mExternalStorageAvailable = false;
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			mExternalStorageAvailable = true;
		}
		return mExternalStorageAvailable;
	}

	/**
	 * mkdir creates only the last path segment, so nothing is made when a parent is missing, and
	 * the path is returned either way.
	 */
	public String createFolderonsdcard(String folderName) {

		File fnew = new File(folderName);
		if (!fnew.exists()) {
			fnew.mkdir();
		}
		return fnew.getPath();
	}
	/**
	 * Places the file in Diabetes_backup under external storage. createNewFile needs that folder
	 * to exist already, and on failure the IOException is only printed while the path is still
	 * returned.
	 */
	public String createFileonsdcard(String fileName) {

		File folder = Environment.getExternalStorageDirectory();
		File fnew = new File(folder.getPath()+"/Diabetes_backup/" +fileName);
		if (!fnew.exists()) {
			try {
				fnew.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return fnew.getPath();
	}


	/**
	 * Copies either the bundled android_app_de_list resource (downloadFrom 0) or the body fetched
	 * from url (any other value) into android_app_de_list.xml at the root of external storage,
	 * replacing any earlier copy. Returns true when an exception occurred and false on success.
	 */
	public boolean writeTosdCard(String url, int downloadFrom) {
		boolean caught=false;
		try{
		File root = Environment.getExternalStorageDirectory();
		File wrFile = new File(root, "android_app_de_list.xml");

		BufferedInputStream bufferinstream = null;
		if (downloadFrom == 0) {
			bufferinstream = new BufferedInputStream(ctxt.getResources()
					.openRawResource(R.raw.android_app_de_list));
		} else {
			bufferinstream = new BufferedInputStream(getFileStream(url));
		}

		// 5000 is only the starting capacity, and the buffer grows as bytes arrive. The whole
		// source is read before the output file is opened, so a failed read leaves any existing
		// copy untouched.
		ByteArrayBuffer baf = new ByteArrayBuffer(5000);
		int current = 0;
		while ((current = bufferinstream.read()) != -1) {
			baf.append((byte) current);
		}
		bufferinstream.close();
		FileOutputStream fos = new FileOutputStream(wrFile);
		fos.write(baf.toByteArray());

		fos.flush();

		fos.close();
		}
		catch(Exception ex){
			caught=true;
			System.out.println("File write to sd card->"+ex.getMessage());
		}
		
		return caught;

	}
	/**
	 * Returns false both when the file is absent and when deletion fails.
	 */
	public boolean delete(String filename){
		boolean deleted = false;
		File file = new File(filename);
		
		if(file.exists()){
			deleted =  file.delete();
		}
		return deleted;
	}

	/**
	 * reqNo picks the source: 0 the bundled resource, 2 an HTTP fetch of appsList_link, and 1 or
	 * any other value a local file at that path. Each returned array holds a display header ending
	 * in the item count in parentheses at slot 0 and that count at slot 1.
	 */
	public ArrayList<String[]> importAppsListXmlFile(String appsList_link,int reqNo,int whichLang) {
	
		String[] news_apps = null;
		ArrayList<String[]> toolsData = new ArrayList<String[]>();
		try {

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc;
			switch(reqNo){
			
			case 0: 
				 doc = db
						.parse(ctxt.getResources().openRawResource(R.raw.android_app_de_list));
		
				 break;
			case 1:
				 File file = new File(appsList_link);
				doc = db
						.parse(file);
				
				  break;
			case 2: 
				doc = db
				.parse(getFileStream(appsList_link));

			  break;
		default:  File file1 = new File(appsList_link);
			    doc = db
					.parse(file1);

		  break;
				
		
	
			}
			doc.getDocumentElement().normalize();

			// extract tools nodes

			if (doc.getDocumentElement().getNodeName().equals("bbi")) {

				NodeList nodeList = doc.getElementsByTagName("allnews");
				Node fstNode = nodeList.item(0);
				if (fstNode.getNodeType() == Node.ELEMENT_NODE) {

					Element fstElmnt = (Element) fstNode;
					NodeList fstNmElmntLst = fstElmnt
							.getElementsByTagName("news");

					System.out.println("news length->"
							+ fstNmElmntLst.getLength());

					news_apps = new String[fstNmElmntLst.getLength() + 2]; // header
																	// title
																	// and
																	// count

					news_apps[0] = ctxt.getString(R.string.tools_news) + " ("
							+ fstNmElmntLst.getLength() + ")";
					news_apps[1] = String.valueOf(fstNmElmntLst.getLength());

					for (int h = 0; h < fstNmElmntLst.getLength(); h++) {
						Element fstNmElmnt = (Element) fstNmElmntLst.item(h);
						NodeList fstNm = fstNmElmnt.getChildNodes();
						news_apps[h + 2] = fstNm.item(0).getNodeValue();
					}

				}

				nodeList = doc.getElementsByTagName("allnews_links");
				fstNode = nodeList.item(0);
				if (fstNode.getNodeType() == Node.ELEMENT_NODE) {

					Element fstElmnt = (Element) fstNode;
					NodeList fstNmElmntLst = fstElmnt
							.getElementsByTagName("news_link");

					System.out.println("news length->"
							+ fstNmElmntLst.getLength());

					for (int h = 0; h < fstNmElmntLst.getLength(); h++) {
						Element fstNmElmnt = (Element) fstNmElmntLst.item(h);
						NodeList fstNm = fstNmElmnt.getChildNodes();
						// Links are joined to news by index, so the h-th news_link is appended
						// after "#" to the h-th news text.
						news_apps[h + 2] = news_apps[h + 2] + "#"
								+ fstNm.item(0).getNodeValue();
					}

				}
				toolsData.add(news_apps);
				nodeList = doc.getElementsByTagName("dict");
				for (int s = 0; s < nodeList.getLength(); s++) {

					Node fstNode1 = nodeList.item(s);

					if (fstNode1.getNodeType() == Node.ELEMENT_NODE) {

						Element fstElmnt = (Element) fstNode1;

						// get header
						NodeList fstNmElmntLst = fstElmnt
								.getElementsByTagName("header");

						Element fstNmElmnt = (Element) fstNmElmntLst.item(0);
						NodeList fstNm = fstNmElmnt.getChildNodes();

						// get app numbers
						fstNmElmntLst = fstElmnt.getElementsByTagName("app");

						String header = fstNm.item(0).getNodeValue() + " ("
								+ fstNmElmntLst.getLength() + ")";
						// Reserves five slots per app plus the two header slots, filled as name,
						// price, status, icon and link. Example: two apps give 12 slots, and the
						// second app's name sits at index 7.
						news_apps = new String[fstNmElmntLst.getLength() * 5 + 2];

						news_apps[0] = header;

						news_apps[1] = String.valueOf(fstNmElmntLst
								.getLength());

						int ind = 2;
						for (int k = 0; k < fstNmElmntLst.getLength(); k++) {

							Node fstNode_1 = fstNmElmntLst.item(k);
							if (fstNode1.getNodeType() == Node.ELEMENT_NODE) {

								Element fstElmnt_1 = (Element) fstNode_1;

								// get title
								NodeList fstNmElmntLst_1 = fstElmnt_1
										.getElementsByTagName("app_name");
								Element fstNmElmnt_1 = (Element) fstNmElmntLst_1
										.item(0);
								NodeList fstNm_1 = fstNmElmnt_1.getChildNodes();

								news_apps[ind++] = fstNm_1.item(0)
										.getNodeValue();

								// get price
								fstNmElmntLst_1 = fstElmnt_1
										.getElementsByTagName("app_price");
								fstNmElmnt_1 = (Element) fstNmElmntLst_1
										.item(0);
								fstNm_1 = fstNmElmnt_1.getChildNodes();
								news_apps[ind++] = fstNm_1.item(0)
										.getNodeValue();

								// get paid status
								fstNmElmntLst_1 = fstElmnt_1
										.getElementsByTagName("app_status");
								fstNmElmnt_1 = (Element) fstNmElmntLst_1
										.item(0);
								fstNm_1 = fstNmElmnt_1.getChildNodes();
								news_apps[ind++] = fstNm_1.item(0)
										.getNodeValue();

								// get icon
								fstNmElmntLst_1 = fstElmnt_1
										.getElementsByTagName("app_icon");
								fstNmElmnt_1 = (Element) fstNmElmntLst_1
										.item(0);
								fstNm_1 = fstNmElmnt_1.getChildNodes();
								news_apps[ind++] = fstNm_1.item(0)
										.getNodeValue();

								// get link
								fstNmElmntLst_1 = fstElmnt_1
										.getElementsByTagName("app_link");
								fstNmElmnt_1 = (Element) fstNmElmntLst_1
										.item(0);
								fstNm_1 = fstNmElmnt_1.getChildNodes();
								news_apps[ind++] = fstNm_1.item(0)
										.getNodeValue();

							}
						}
					}
					// One array is appended per dict, so the result is the news array followed by
					// the dict arrays in document order.
					toolsData.add(news_apps);
				}

			} else {
				// For any other root, parsing starts again from the file at appsList_link if it
				// exists, otherwise from the bundled resource. If that root is bbi, the same
				// layout is built, but news entries carry no links.
				DocumentBuilderFactory dbf1 = DocumentBuilderFactory
						.newInstance();
				DocumentBuilder db1 = dbf1.newDocumentBuilder();
				File file = new File(appsList_link);

			
				if (file.exists()) {
					doc = db1
							.parse(file);
				} else {
					 doc = db1.parse(ctxt.getResources().openRawResource(
					 R.raw.android_app_de_list));
				
				}
				doc.getDocumentElement().normalize();

				// extract tools nodes
				if (doc.getDocumentElement().getNodeName().equals("bbi")) {

					NodeList nodeList = doc.getElementsByTagName("allnews");
					Node fstNode = nodeList.item(0);
					if (fstNode.getNodeType() == Node.ELEMENT_NODE) {

						Element fstElmnt = (Element) fstNode;
						NodeList fstNmElmntLst = fstElmnt
								.getElementsByTagName("news");

						System.out.println("news length->"
								+ fstNmElmntLst.getLength());

						news_apps = new String[fstNmElmntLst.getLength() + 2]; // header
																		// title
																		// and
																		// count

						news_apps[0] = ctxt.getString(R.string.tools_news) + " ("
								+ fstNmElmntLst.getLength() + ")";
						news_apps[1] = String.valueOf(fstNmElmntLst.getLength());

						for (int h = 0; h < fstNmElmntLst.getLength(); h++) {
							Element fstNmElmnt = (Element) fstNmElmntLst.item(h);
							NodeList fstNm = fstNmElmnt.getChildNodes();
							news_apps[h + 2] = fstNm.item(0).getNodeValue();
						}

					}

					toolsData.add(news_apps);
					nodeList = doc.getElementsByTagName("dict");
					for (int s = 0; s < nodeList.getLength(); s++) {

						Node fstNode1 = nodeList.item(s);

						if (fstNode1.getNodeType() == Node.ELEMENT_NODE) {

							Element fstElmnt = (Element) fstNode1;

							// get header
							NodeList fstNmElmntLst = fstElmnt
									.getElementsByTagName("header");

							Element fstNmElmnt = (Element) fstNmElmntLst.item(0);
							NodeList fstNm = fstNmElmnt.getChildNodes();

							// get app numbers
							fstNmElmntLst = fstElmnt.getElementsByTagName("app");

							String header = fstNm.item(0).getNodeValue() + " ("
									+ fstNmElmntLst.getLength() + ")";
							news_apps = new String[fstNmElmntLst.getLength() * 5 + 2];

							news_apps[0] = header;

							news_apps[1] = String.valueOf(fstNmElmntLst
									.getLength());

							int ind = 2;
							for (int k = 0; k < fstNmElmntLst.getLength(); k++) {

								Node fstNode_1 = fstNmElmntLst.item(k);
								if (fstNode1.getNodeType() == Node.ELEMENT_NODE) {

									Element fstElmnt_1 = (Element) fstNode_1;

									// get title
									NodeList fstNmElmntLst_1 = fstElmnt_1
											.getElementsByTagName("app_name");
									Element fstNmElmnt_1 = (Element) fstNmElmntLst_1
											.item(0);
									NodeList fstNm_1 = fstNmElmnt_1
											.getChildNodes();

									news_apps[ind++] = fstNm_1.item(0)
											.getNodeValue();

									// get price
									fstNmElmntLst_1 = fstElmnt_1
											.getElementsByTagName("app_price");
									fstNmElmnt_1 = (Element) fstNmElmntLst_1
											.item(0);
									fstNm_1 = fstNmElmnt_1.getChildNodes();
									news_apps[ind++] = fstNm_1.item(0)
											.getNodeValue();

									// get paid status
									fstNmElmntLst_1 = fstElmnt_1
											.getElementsByTagName("app_status");
									fstNmElmnt_1 = (Element) fstNmElmntLst_1
											.item(0);
									fstNm_1 = fstNmElmnt_1.getChildNodes();
									news_apps[ind++] = fstNm_1.item(0)
											.getNodeValue();

									// get icon
									fstNmElmntLst_1 = fstElmnt_1
											.getElementsByTagName("app_icon");
									fstNmElmnt_1 = (Element) fstNmElmntLst_1
											.item(0);
									fstNm_1 = fstNmElmnt_1.getChildNodes();
									news_apps[ind++] = fstNm_1.item(0)
											.getNodeValue();

									// get link
									fstNmElmntLst_1 = fstElmnt_1
											.getElementsByTagName("app_link");
									fstNmElmnt_1 = (Element) fstNmElmntLst_1
											.item(0);
									fstNm_1 = fstNmElmnt_1.getChildNodes();
									news_apps[ind++] = fstNm_1.item(0)
											.getNodeValue();

								}
							}
						}
						toolsData.add(news_apps);
					}
				}
			}

		} catch (Exception e) {
	
			// Any failure, including a missing element or text node, is printed, and the arrays
			// gathered so far are returned, so callers may get a shorter or empty list.
			e.printStackTrace();
		}

		return toolsData;
	}

	
	public void importBackupXmlFile(){
		
		
		
		
	}
	/**
	 * Creates the file if needed, then overwrites its contents with fstring because the
	 * FileWriter's append flag is false. Returns 1 on success and 0 on any IO failure, such as a
	 * missing parent folder.
	 */
	public int createTxtFile(String filename,String fstring){
		int copied=0;
		
		File f=new File(filename);
		
		try{
		f.createNewFile();
		FileInputStream fis = new FileInputStream(f);
		BufferedInputStream bis = new BufferedInputStream(fis);
		DataInputStream dis = new DataInputStream(bis);
	    FileWriter fstream = new FileWriter(f, false);
		BufferedWriter out = new BufferedWriter(fstream);
		out.append(fstring);
		out.flush();
		out.close();
		
		fis.close();
		bis.close();
		dis.close();
			
			copied=1;
		}
		catch (FileNotFoundException e) {
			System.out.println("File not found exception");
			copied=0;
		} catch (IOException e) {
			System.out.println("IO exception");
			copied=0;
		}
		return copied;
	}
	
/**
 * Holder filled by getSearchItemsforPocket. Its lists are the same objects as the FileManager
 * fields at that moment, so a later call replaces the fields but leaves an earlier holder's lists
 * as they were.
 */
public static class dataholder
{

	
	ArrayList<String> names;
	ArrayList<String> targets;
	ArrayList<Boolean> indents;
	ArrayList<String> keys;
	
}


}
