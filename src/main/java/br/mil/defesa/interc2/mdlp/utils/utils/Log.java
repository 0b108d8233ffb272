package br.mil.defesa.interc2.mdlp.utils.utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Used to log data processed by this MDLP.
 *
 */

public class Log {

	private int lineCounter = 0;
	private String fileName;

	/**
	 * Create a new log.
	 * 
	 * @param fileName of the log file.
	 */
	public Log(String fileName) {
		this.fileName = fileName;
		this.lineCounter = 0;
	}

	/**
	 * Write a message in the log.
	 * @param msg to be wrote.
	 */
	public void write(String msg) {
		// The counter counts calls on this Log object, not lines already in the file, so each new
		// Log writes a header line again.
		lineCounter++;
		try {

			File file = new File(fileName);
			// The file is reopened in append mode on every call, so writes never truncate existing
			// content.
			FileWriter csvwriter = new FileWriter(file, true);

			DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
			// The header is written only on the first call made through this object.
			if (lineCounter == 1) {
				Calendar cal = Calendar.getInstance();
				//writing the first line
				csvwriter.append("Teste em " + dateFormat.format(cal.getTime()) + "\n");
			} 
			//writing the timestamped data line
			Calendar cal = Calendar.getInstance();
			csvwriter.append(dateFormat.format(cal.getTime()) +  ",");
			csvwriter.append(msg);
			csvwriter.append("\n");

			// An IOException before close leaves the writer open.
			csvwriter.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Write data in the csv file
	 * @param msg line to be appended.
	 */
	public void writeICCRTS(String msg) {
		// Appends the message exactly as given, with no timestamp and no header.
		try {
			
			File file = new File(fileName);
			FileWriter csvwriter = new FileWriter(file, true);
			csvwriter.append(msg);
			csvwriter.append("\n");

			csvwriter.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
