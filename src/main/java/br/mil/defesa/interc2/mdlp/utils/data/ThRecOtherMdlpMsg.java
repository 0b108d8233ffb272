/*
 * Runs a thread that receives UDP datagrams on the given port, turns each into an MDLPDataUnit and
 * adds it to the shared queue. Each datagram first passes through the Coder built by setCoder;
 * while no coder is set, the bytes are parsed as they arrive. setCoder and decode are
 * synchronized, so a coder replaced from another thread is seen whole. finishFunction closes the
 * receiver, and the loop ends once an exception occurs while the receiver reports closed.
 */
package br.mil.defesa.interc2.mdlp.utils.data;

import br.mil.defesa.interc2.mdlp.utils.repository.ConfigurationRepository;
import br.mil.defesa.interc2.mdlp.utils.repository.RepositoryException;
import br.mil.defesa.interc2.mdlp.utils.repository.RepositoryFactory;
import br.mil.defesa.interc2.mdlp.utils.thread.MDLPThread;
import br.mil.defesa.interc2.mdlp.utils.utils.CommunicationConfig;

import java.util.concurrent.LinkedBlockingQueue;

public class ThRecOtherMdlpMsg extends MDLPThread{
	//Recepção de mensagens que podem vir de outras instâncias dos MDLP
	private int port;
	private LinkedBlockingQueue<MDLPDataUnit> queue;
	private UDPReceiver receiver = new UDPReceiver();
	private Coder coder = null;

	public ThRecOtherMdlpMsg(int port, LinkedBlockingQueue<MDLPDataUnit> queue) {
		this.port = port;
		this.queue = queue;
		setThread(runFunction, finishFunction, this.getClass().getSimpleName());
	}

	public synchronized void setCoder() {
		try {
			RepositoryFactory repositoryFactory = RepositoryFactory.getInstance();
			ConfigurationRepository configurationRepository = repositoryFactory.createConfigurationRepository();			
			coder = CommunicationConfig.createCommunicationConfig(configurationRepository).buildCoder();
		} catch (RepositoryException e) {
			System.err.println("Erro setar coder: " + e.getMessage());
			// On a configuration failure, decoding falls back to passing the data through
			// unchanged.
			coder = null;
		}
	}

	private synchronized Data decode(Data data) throws Exception {
		if (coder != null) {
			return coder.decode(data);
		}
		return data;
	}	
	
	private Runnable runFunction = (() -> {
		System.out.println("Thread que recebe mensagem de outros MDLP iniciada");
		ReceivedData receivedData;

		receiver.open(this.port);	
		
		boolean continueReceiving = true;
		
		//Encerra quando o receptor for fechado
		while (continueReceiving) {
			try {
				receivedData = receiver.receive(); 		
				receivedData.data = decode(receivedData.data);				
				// A fresh unit is made per datagram, since importMsgMdlp appends to any tracks
				// already present.
				MDLPDataUnit dataUnit = new MDLPDataUnit();	
				dataUnit.importMsgMdlp(receivedData.data.buffer);
				queue.add(dataUnit);
				System.out.println("\nMsg de outro MDLP (" + receivedData.fromIP + ") com " + receivedData.length + " bytes");
			} catch(Exception e) {
				// Other failures, including a malformed message rejected by importMsgMdlp, drop
				// only that datagram, and the thread keeps listening.
				if (receiver.isClosed()) {
					continueReceiving = false;
				} else {
					System.out.println("Erro recebendo Msg de outros MDLP");
					continue;
				}
			}
		}

		System.out.println("Thread que recebe mensagem de outros MDLP encerrada");
	});

	private Runnable finishFunction = (() -> {
		receiver.close();
	});
	
}
