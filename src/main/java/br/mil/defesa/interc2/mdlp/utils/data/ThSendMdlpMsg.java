/*
 * Runs a background loop that takes MDLP data units from a shared blocking queue and turns each
 * into a message. If a coder is set it encodes the message, then sends it by UDP to one fixed
 * address and port and through the network object to the other peers. The loop runs until the
 * finish function sets the volatile finished flag. Polling with a one-second timeout lets the loop
 * see that flag even when the queue stays empty. setCoder and encode share the object's lock, so
 * replacing the coder and using it never overlap.
 */
package br.mil.defesa.interc2.mdlp.utils.data;

import br.mil.defesa.interc2.mdlp.utils.repository.ConfigurationRepository;
import br.mil.defesa.interc2.mdlp.utils.repository.RepositoryException;
import br.mil.defesa.interc2.mdlp.utils.repository.RepositoryFactory;
import br.mil.defesa.interc2.mdlp.utils.thread.MDLPThread;
import br.mil.defesa.interc2.mdlp.utils.utils.CommunicationConfig;
import br.mil.defesa.interc2.mdlp.utils.utils.MDLPNetwork;
import br.mil.defesa.interc2.mdlp.utils.utils.Misc;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class ThSendMdlpMsg extends MDLPThread {
	private String ipStratMDLP;
	private int portStratMDLP;
	private MDLPNetwork network;
	private LinkedBlockingQueue<MDLPDataUnit> queue;
	private volatile boolean finished;
	private Coder coder=null;
	
	public ThSendMdlpMsg(String ipStratMDLP, int portStratMDLP, MDLPNetwork network, LinkedBlockingQueue<MDLPDataUnit> queue) {
		this.ipStratMDLP=ipStratMDLP;
		this.portStratMDLP=portStratMDLP;
		this.network=network;
		this.queue = queue;
		setThread(runFunction, finishFunction, this.getClass().getSimpleName());
	}
	
	/**
	 * Field initializers run before the constructor body, so this lambda and finishFunction are
	 * already set when setThread receives them.
	 */
	private Runnable runFunction = (() -> {
		Data data;
		UDPSender sender = new UDPSender();
		
		sender.open(ipStratMDLP, portStratMDLP);
		System.out.println("Thread que envia Msg STERNA para o MDLP Estrategico ("+ipStratMDLP+":"+portStratMDLP+") iniciada");
		// The flag is cleared when the loop starts; the finish function sets it to true, and the
		// loop then ends after the current iteration.
		finished=false;
		while (!finished) {
			MDLPDataUnit dataUnit;
			try {
				// Returns null after one second with nothing queued, so the flag is rechecked at
				// least once a second.
				dataUnit = queue.poll(1,TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				// An interrupt does not stop the thread; only the finished flag ends the loop.
				continue;
			}
			if (dataUnit == null) continue;
			data = new Data(dataUnit.exportMsgMDLP());
			try {
				data = encode(data);
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}
			sender.send(data);
			network.sendOthers(data);
			// Pauses after each sent unit, so units are spaced out rather than sent in a burst.
			Misc.sleep(5 * 1000);	
		}
		sender.close();
		System.out.println("Thread que envia Msg para o MDLP Estrategico encerrada");
	});
	
	private Runnable finishFunction = (() -> {
		finished = true;
	});
	
	/**
	 * Needs RepositoryFactory.init to have run, since getInstance returns null before that. On a
	 * repository error the coder is cleared, so later messages go out unencoded.
	 */
	public synchronized void setCoder() {
		try {
			RepositoryFactory repositoryFactory = RepositoryFactory.getInstance();
			ConfigurationRepository configurationRepository = repositoryFactory.createConfigurationRepository();
			coder=CommunicationConfig.createCommunicationConfig(configurationRepository).buildCoder();
		} catch (RepositoryException e) {
			System.err.println("Erro setar coder: "+e.getMessage());
			coder=null;
		}
	}
	
	private synchronized Data encode(Data data) throws Exception {
		// With no coder set, the data passes through unchanged.
		if (coder!=null) return coder.encode(data);
		else return data;
	}

}
