/*
 * Holds the settings for one export: an integer file type, a target URI and a file name. They are
 * filled through one of three constructors or the setters. Each of the five public string
 * constants holds its own name as its value.
 */
package vn.com.cyretro.model;

public class ExportParamObject {

	public static final String CourseID = "CourseID";
	public static final String ID = "ID";
	public static final String ListExport = "ListExport";
	public static final String OutputFileType = "OutputFileType";
	public static final String SortOrderType = "SortOrderType";

	private int fileType;
	private String uriExport;
	private String fileName;

	/**
	 * The one-argument constructor stores its argument as the export URI and leaves the file name
	 * null.
	 */
	public ExportParamObject(String uriServer) {
		this.uriExport = uriServer;
	}

	public ExportParamObject() {
	}

	/**
	 * The file name comes first and the URI second.
	 */
	public ExportParamObject(String fileName, String uriExport) {
		this.fileName = fileName;
		this.uriExport = uriExport;
	}

	// getters setters
	public int getFileType() {
		return fileType;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getUriExport() {
		return uriExport;
	}

	public void setUriExport(String uriExport) {
		this.uriExport = uriExport;
	}

}
