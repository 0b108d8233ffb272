/*
 * Starts one MDLP on the STERNA link from a settings file given as the first argument. It opens
 * the SQLite store named in the settings and seeds default entries when the stored schema version
 * is empty. It stops if the schema version differs from Configuration.VERSION. Received units flow
 * from ThRecOtherMdlpMsg on portSternaMdlp through queueRec to ThProcDataUnitMsg, then through
 * queueSend to ThSendMdlpMsg. ThSendMdlpMsg sends to the strategic MDLP and to the peers of the
 * MDLPNetwork. The threads run only once the gRPC control server receives a start command.
 */
import br.mil.defesa.interc2.mdlp.utils.control.Control;
import br.mil.defesa.interc2.mdlp.utils.control.ControlFunctions;
import br.mil.defesa.interc2.mdlp.utils.data.MDLPDataUnit;
import br.mil.defesa.interc2.mdlp.utils.data.ThProcDataUnitMsg;
import br.mil.defesa.interc2.mdlp.utils.data.ThRecOtherMdlpMsg;
import br.mil.defesa.interc2.mdlp.utils.data.ThSendMdlpMsg;
import br.mil.defesa.interc2.mdlp.utils.repository.ConfigurationEntity;
import br.mil.defesa.interc2.mdlp.utils.repository.ConfigurationEntity.EntryType;
import br.mil.defesa.interc2.mdlp.utils.repository.ConfigurationRepository;
import br.mil.defesa.interc2.mdlp.utils.repository.MDLPEntity;
import br.mil.defesa.interc2.mdlp.utils.repository.MDLPRepository;
import br.mil.defesa.interc2.mdlp.utils.repository.RepositoryFactory;
import br.mil.defesa.interc2.mdlp.utils.thread.MDLPMgr;
import br.mil.defesa.interc2.mdlp.utils.thread.MDLPThreadException;
import br.mil.defesa.interc2.mdlp.utils.utils.Config;
import br.mil.defesa.interc2.mdlp.utils.utils.Configuration;
import br.mil.defesa.interc2.mdlp.utils.utils.DataLink;
import br.mil.defesa.interc2.mdlp.utils.utils.MDLPNetwork;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Example of the library: one MDLP (data link STERNA) wired from its parts. Once started over gRPC
 * it relays each MDLP message received on portSternaMdlp to the strategic MDLP and to the other
 * MDLPs of the settings file.
 */
public class MDLPExample {

	/** Manager of the example's threads; its coder comes from the stored profile. */
	static class ExampleMgr extends MDLPMgr {
		/**
		 * Only the receiver and the sender are kept, because only they are given a coder; the
		 * processing thread goes to the superclass alone.
		 */
		private final ThRecOtherMdlpMsg rec;
		private final ThSendMdlpMsg send;

		ExampleMgr(ThRecOtherMdlpMsg rec, ThProcDataUnitMsg proc, ThSendMdlpMsg send) {
			// The link is fixed to STERNA, the same id that the first run stores as MDLP_ID.
			super(DataLink.STERNA, rec, proc, send);
			this.rec = rec;
			this.send = send;
		}

		@Override
		public void setCoder() {
			// The control start() calls this before mgr.start(), so both threads have their coder
			// before they run.
			rec.setCoder();
			send.setCoder();
		}
	}

	/**
	 * @param args the settings file.
	 */
	public static void main(String[] args) throws Exception {
		// args must hold the settings path; on a false result nothing has been opened yet, so
		// returning is enough.
		if (!Config.init(args[0])) {
			System.err.println("Erro ao ler arquivo de configuração: " + args[0]);
			return;
		}
		Config cfg = Config.getInstance();
		// The factory must be initialised before getInstance, and only once per process
		// (RepositoryTest expects a second init to throw).
		RepositoryFactory.init("jdbc:sqlite:" + cfg.dbFile);
		ConfigurationRepository configurationRepository = RepositoryFactory.getInstance().createConfigurationRepository();
		MDLPRepository mdlpRepository = RepositoryFactory.getInstance().createMDLPRepository();

		// An empty schema version is taken as a new store. The defaults are written together with
		// one MDLP row for this link's address and ports. Because the seeded version is
		// Configuration.VERSION, the check below passes on a first run.
		if (Configuration.getSchemaVersion(configurationRepository).equals("")) {
			configurationRepository.add(new ConfigurationEntity(EntryType.MDLP_ID, String.valueOf(DataLink.STERNA.id)));
			configurationRepository.add(new ConfigurationEntity(EntryType.SCHEMA_VERSION, Configuration.VERSION));
			configurationRepository.add(new ConfigurationEntity(EntryType.COMPRESS_PROFILE, "DEFLATE"));
			configurationRepository.add(new ConfigurationEntity(EntryType.CRIPTO_PROFILE, "NO_CRYPTO"));
			configurationRepository.add(new ConfigurationEntity(EntryType.KEY_SET, ""));
			mdlpRepository.add(new MDLPEntity(DataLink.STERNA.id, DataLink.STERNA, cfg.ipSternaMdlp, cfg.portSternaMdlp, cfg.portStratMdlpSterna));
		}
		// The version is read again after seeding, so the seeded store and an older store both go
		// through the same comparison.
		String version = Configuration.getSchemaVersion(configurationRepository);
		if (!version.equals(Configuration.VERSION)) {
			System.err.println("Versão do banco de dados (" + version + ") diferente da esperada (" + Configuration.VERSION + ")");
			return;
		}

		// The network is built from the stored MDLP_ID, not from the constant, plus every stored
		// MDLP row; the sender uses it to reach the peers.
		MDLPNetwork network = MDLPNetwork.create(Configuration.getMDLPId(configurationRepository), mdlpRepository);
		// These are unbounded queues, so a slow stage holds units in memory instead of blocking
		// the stage before it.
		LinkedBlockingQueue<MDLPDataUnit> queueRec = new LinkedBlockingQueue<>();
		LinkedBlockingQueue<MDLPDataUnit> queueSend = new LinkedBlockingQueue<>();
		ExampleMgr mgr = new ExampleMgr(new ThRecOtherMdlpMsg(cfg.portSternaMdlp, queueRec),
				new ThProcDataUnitMsg(queueRec, queueSend),
				new ThSendMdlpMsg(cfg.ipStratMDLP, cfg.portStratMdlpSterna, network, queueSend));

		// Each control function reports failure as false instead of throwing; ControlTest shows
		// that the boolean reaches the gRPC client as its result.
		Control.init(cfg.portControl, new ControlFunctions() {
			@Override
			public boolean start() {
				try {
					mgr.setCoder();
					mgr.start();
					return true;
				} catch (MDLPThreadException e) {
					System.err.println("Erro ao iniciar o MDLP: " + e.getMessage());
					return false;
				}
			}

			@Override
			public boolean stop() {
				try {
					// Stopping does not reset the coders; a later start sets them again before
					// starting.
					mgr.finish();
					return true;
				} catch (MDLPThreadException e) {
					System.err.println("Erro ao encerrar o MDLP: " + e.getMessage());
					return false;
				}
			}
		});
		System.out.println("MDLP de exemplo aguardando comandos na porta " + cfg.portControl);
		// Blocks main until the control server shuts down; the MDLP threads start only through the
		// start command.
		Control.getInstance().blockUntilShutdown();
	}
}
