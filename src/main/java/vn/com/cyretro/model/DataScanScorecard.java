/*
 * Plain holder for a scan data string, a message and an integer status; nothing links the three
 * fields or checks their values.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

public class DataScanScorecard implements Serializable {
	private String DataScan;
	private String Message;
	private int Status;

	public String getDataScan() {
		return DataScan;
	}

	public void setDataScan(String dataScan) {
		DataScan = dataScan;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

}
