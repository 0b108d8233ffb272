/*
 * Appends one CSV line per received packet (time, source IP, port, size) to Log_Recebimento.csv in
 * the working directory. The header, ending in spreadsheet formulas over the size column, is
 * written on each instance's first call; IOExceptions are dropped.
 */
package br.mil.defesa.interc2.mdlp.utils.data;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ReceiveRegistry {
	private int count = 0;
	public void success(String ipClient, String portClient, int size, Date date) {
		count++;
				
		SimpleDateFormat formater = new SimpleDateFormat("yyy-MM-dd:HH:mm:ss.SSS");
		
		File output_file = new File("Log_Recebimento.csv");

		try(FileWriter csvwriter = new FileWriter(output_file, true);) {
			if (count == 1) {
				csvwriter.append("Time stamp,IP origem,Porta origem,Tamanho,=AVERAGE(D:D),=STDEV(D:D)\n");
			}
    		csvwriter.append(formater.format(date)+","+ipClient+","+portClient+","+size);
            csvwriter.append("\n");
        } catch (IOException e) {
        }

	}

}
