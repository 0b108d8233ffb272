package br.mil.defesa.interc2.mdlp.utils.utils;

import br.mil.defesa.interc2.mdlp.utils.data.Data;
import br.mil.defesa.interc2.mdlp.utils.data.UDPSender;
import br.mil.defesa.interc2.mdlp.utils.repository.MDLPEntity;
import br.mil.defesa.interc2.mdlp.utils.repository.MDLPRepository;
import br.mil.defesa.interc2.mdlp.utils.repository.RepositoryException;

import java.net.InetSocketAddress;

/**
 * MDLPs in a MDLP Network. Each MDLP is characterized
 * by its id, data link and network address.
 *
 */
public class MDLPNetwork {
	private static MDLPNetwork instance;
	private DataLink dataLink;
	private int mdlpId;
	private InetSocketAddress[] taticalMDLPServices = new InetSocketAddress[0];
	private InetSocketAddress[] strategicMDLPServices = new InetSocketAddress[0];
	
	private MDLPNetwork() {}
	
	/**
	 * Create a new MDLP apresentation.
	 * 
	 * @param mdlpId of the new MDLP.
	 * @param mdlpRepository to recover MDLP information.
	 * @return the new MDLP presentation.
	 * @throws RepositoryException
	 */
	public static MDLPNetwork create(int mdlpId, MDLPRepository mdlpRepository) throws RepositoryException {
		// Every call replaces the shared instance returned by getInstance.
		instance = new MDLPNetwork();
		instance.mdlpId = mdlpId;
		MDLPEntity mdlp = mdlpRepository.get(new MDLPEntity(instance.mdlpId));
		
		instance.dataLink = mdlp.getDataLink();
		
		return instance;
	}
	
	/**
	 * Get ID of this MDLP.
	 * 
	 * @return id of this MDLP.
	 */
	public int getMDLPId() {
		return mdlpId;
	}
	
	/**
	 * Send data to others MDLPs in this MDLP network.
	 * 
	 * @param data to send.
	 */
	public void sendOthers(Data data) {
		// Requires Config.init to have succeeded; otherwise the dereference below throws.
		Config cfg = Config.getInstance();
		UDPSender sender;
		
		System.out.println("\nEnviando msg de " + dataLink.name + " para outros MDLPs");

		// Each peer is sent to only when its address is configured and it is not this MDLP's own
		// data link, so no message goes back to the link it came from.
		if (!cfg.ipAtrioMdlp.equals("") && dataLink != DataLink.ATRIO) {
			// A new sender is opened and closed for each peer on every call.
			sender = new UDPSender();
			sender.open(cfg.ipAtrioMdlp, cfg.portAtrioMdlp);
			sender.send(data);
			sender.close();
			System.out.println("Msg " +  dataLink.name + " enviada ao MDLP ATRIO");
		}
		if (!cfg.ipBr1Mdlp.equals("") && dataLink != DataLink.BR1) {
			sender = new UDPSender();
			sender.open(cfg.ipBr1Mdlp, cfg.portBr1Mdlp);
			sender.send(data);
			sender.close();
			System.out.println("Msg " + dataLink.name + " enviada ao MDLP BR-1");
		}
		if (!cfg.ipEbMdlp.equals("") && dataLink != DataLink.EB) {
			sender = new UDPSender();
			sender.open(cfg.ipEbMdlp, cfg.portEbMdlp);
			sender.send(data);
			sender.close();
			System.out.println("Msg " + dataLink.name + " enviada ao MDLP EB");
		}
		if (!cfg.ipEngineMdlp.equals("") && dataLink != DataLink.ENGINE) {
			sender = new UDPSender();
			sender.open(cfg.ipEngineMdlp, cfg.portEngineMdlp);
			sender.send(data);
			sender.close();
			System.out.println("Msg " + dataLink.name + " enviada ao MDLP ENGINE");
		}
		if (!cfg.ipSternaMdlp.equals("") && dataLink != DataLink.STERNA){
			sender = new UDPSender();
			sender.open(cfg.ipSternaMdlp, cfg.portSternaMdlp);
			sender.send(data);
			sender.close();
			System.out.println("Msg " + dataLink.name + " enviada ao MDLP STERNA");
		}
		if (!cfg.ipYbMdlp.equals("") && dataLink != DataLink.YB) {
			sender = new UDPSender();
			sender.open(cfg.ipYbMdlp, cfg.portYbMdlp);
			sender.send(data);
			sender.close();
			System.out.println("Msg " + dataLink.name + " enviada ao MDLP YB");
		}
	}
	
	/**
	 * @return the unique instance of this MDLP.
	 */
	public static MDLPNetwork getInstance() {
		return instance;
	}
	
}
