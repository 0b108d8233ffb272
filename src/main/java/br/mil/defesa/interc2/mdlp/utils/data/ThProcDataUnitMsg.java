package br.mil.defesa.interc2.mdlp.utils.data;

import br.mil.defesa.interc2.mdlp.utils.thread.MDLPThread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Forwards data units unchanged from queueIn to queueOut. The PPN coordinate fields are never used
 * here.
 */
public class ThProcDataUnitMsg extends MDLPThread {
	//Interface para as threads
	private volatile boolean finished;
	
    LinkedBlockingQueue<MDLPDataUnit> queueIn; 
    LinkedBlockingQueue<MDLPDataUnit> queueOut; 
    int interv;
    int idMDLP;

	double doublePPNLong; //Longitude do Posto de Prova Naval
	double doublePPNLat; //Latitude do Posto de Prova Naval
	double doublePPNE; //Offset Este do Posto de Prova Naval
	double doublePPNN; //Offset Norte do Posto de Prova Naval

	

	public ThProcDataUnitMsg(LinkedBlockingQueue<MDLPDataUnit> queueIn, LinkedBlockingQueue<MDLPDataUnit> queueOut) {
		this.queueIn = queueIn;
		this.queueOut = queueOut;
		setThread(runFunction, finishFunction, this.getClass().getSimpleName());
	}

	private Runnable runFunction = (() -> {
		System.out.println("Thread que processa mensagens do STERNA iniciada");
		MDLPDataUnit dataUnit;

		finished = false;
		while (!finished) {
			try {
				// A 1 s poll timeout lets the loop notice finished within about a second after
				// finishFunction runs.
				dataUnit = queueIn.poll(1, TimeUnit.SECONDS);
			} catch (InterruptedException e) {continue;}
			if (dataUnit == null)
				continue;
			queueOut.add(dataUnit);
		}
		System.out.println("Thread que processa mensagens da DataLink encerrada");
	});

	private Runnable finishFunction = () -> finished = true;

}
