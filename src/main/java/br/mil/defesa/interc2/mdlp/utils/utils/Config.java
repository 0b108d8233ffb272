package br.mil.defesa.interc2.mdlp.utils.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.Properties;

/**
 * It is used to configuration parameters (network IPs and Ports) necessary to
 * connect data links and data bases.
 *
 */
public class Config {
	private static Config instance;
	/** Ip do MDLP Sterna (para interconexão com C2) */
	public final String ipInterC2;
	/** Porta do MDLP Sterna (para interconexão com C2) */
	public final String portInterC2;
	/** Ip do MDLP Estratégico */
	public final String ipStratMDLP;
	/** Porta do MDLP Estratégicos */
	public final int portStratMdlpAtrio, portStratMdlpBr1, portStratMdlpSterna, portStratMdlpEb, portStratMdlpEngine, portStratMdlpYb;
	/** Intervalo entre as requisições SOAP */
	public final int intervSoap;
	
	/** Ip e porta do MDLP ATRIO */
	public final String ipAtrioMdlp;
	public final int portAtrioMdlp;

	/** Ip e porta do MDLP BR-1 */
	public final String ipBr1Mdlp;
	public final int portBr1Mdlp;

	/** Ip e porta do MDLP EB */
	public final String ipEbMdlp;
	public final int portEbMdlp;

	/** Ip e porta do MDLP ENGINE */
	public final String ipEngineMdlp;
	public final int portEngineMdlp;

	/** Ip e porta do MDLP STERNA */
	public final String ipSternaMdlp;
	public final int portSternaMdlp;

	/** Ip e porta do MDLP YB */
	public final String ipYbMdlp;
	public final int portYbMdlp;

	/** Porta de Controle */
	public final int portControl;

	public final String ipBr1Link;
	public final int portBr1Link;
	public final int portMsgBr1Link;
	
	public final String ipYbLink;
	public final int portYbLink;
	
	public final String ipSternaMcastConsoles;
	public final int portSternaMcastConsoles;
	public final String ipSternaMcastDataLink;
	public final int portSternaMcastDataLink;
	public final String ipSternaLink;
	public final int portSternaLink;
	
	public final int portEpmMsgYbLink;
	public final int portOpMsgYbLink; 
	
	public final double dlrpLong;
	public final double dlrpLat;
	public final String dbFile;
	
	public static String jarPath;

	private Config(Properties prop) {
		/** Ip do MDLP Sterna (para interconexão com C2) */
		ipInterC2 = prop.getProperty("ipInterC2", "127.0.0.1");
		/** Porta do MDLP Sterna (para interconexão com C2) */
		portInterC2 = prop.getProperty("portInterC2", "9000");
		/** Ip do MDLP Estratégico */
		ipStratMDLP = prop.getProperty("ipStratMDLP", "127.0.0.1");
		/** Porta do MDLP Estratégicos */
		portStratMdlpAtrio = Integer.parseInt(prop.getProperty("portStratMdlpAtrio", "9001"));
		portStratMdlpBr1 = Integer.parseInt(prop.getProperty("portStratMdlpBr1", "9002"));
		portStratMdlpSterna = Integer.parseInt(prop.getProperty("portStratMdlpSterna", "9003"));
		portStratMdlpEb = Integer.parseInt(prop.getProperty("portStratMdlpEb", "9004"));
		portStratMdlpEngine = Integer.parseInt(prop.getProperty("portStratMdlpEngine", "9005"));
		portStratMdlpYb = Integer.parseInt(prop.getProperty("portStratMdlpYb", "9006"));
		/** Intervalo entre as requisições SOAP */
		intervSoap = Integer.parseInt(prop.getProperty("intervSoap", "100"));
		
		// An empty peer address is the default and means that MDLP is skipped by
		// MDLPNetwork.sendOthers.
		ipAtrioMdlp = prop.getProperty("ipAtrioMdlp", "");
		portAtrioMdlp = Integer.parseInt(prop.getProperty("portAtrioMdlp", "7001"));
		ipBr1Mdlp = prop.getProperty("ipBr1Mdlp", "");
		portBr1Mdlp = Integer.parseInt(prop.getProperty("portBr1Mdlp", "7002"));
		ipEbMdlp = prop.getProperty("ipEbMdlp", "");
		portEbMdlp = Integer.parseInt(prop.getProperty("portEbMdlp", "7003"));
		ipEngineMdlp = prop.getProperty("ipEngineMdlp", "");
		portEngineMdlp = Integer.parseInt(prop.getProperty("portEngineMdlp", "7004"));
		ipSternaMdlp = prop.getProperty("ipSternaMdlp", "");
		portSternaMdlp = Integer.parseInt(prop.getProperty("portSternaMdlp", "7005"));
		ipYbMdlp = prop.getProperty("ipYbMdlp", "");
		portYbMdlp = Integer.parseInt(prop.getProperty("portYbMdlp", "7006"));
		portControl = Integer.parseInt(prop.getProperty("portControl", "6000"));
		
		ipBr1Link = prop.getProperty("ipBr1Link", "127.0.0.1"); 
		portBr1Link = Integer.parseInt(prop.getProperty("portBr1Link", "4004"));
		portMsgBr1Link = Integer.parseInt(prop.getProperty("portMsgBr1Link", "5001"));
	
		//Sterna
		ipSternaLink = prop.getProperty("ipSternaLink", "127.0.0.1"); 
		portSternaLink = Integer.parseInt(prop.getProperty("portSternaLink", "4007"));
		
		ipSternaMcastConsoles = prop.getProperty("ipSternaMcastConsoles", "239.143.50.72"); 
		ipSternaMcastDataLink = prop.getProperty("ipSternaMcastDataLink", "239.143.50.82"); 
		portSternaMcastConsoles = Integer.parseInt(prop.getProperty("portSternaMcastConsoles", "64270"));
		portSternaMcastDataLink = Integer.parseInt(prop.getProperty("portSternaMcastDataLink", "64280"));
		
		ipYbLink = prop.getProperty("ipYbLink", "127.0.0.1"); 
		portYbLink = Integer.parseInt(prop.getProperty("portYbLink", "4008"));
		portEpmMsgYbLink = Integer.parseInt(prop.getProperty("portEpmMsgYbLink", "5200"));
		portOpMsgYbLink = Integer.parseInt(prop.getProperty("portOpMsgYbLink", "5008"));
		
		// Reference point coordinates default to 0.0 when absent.
		dlrpLong = Double.parseDouble(prop.getProperty("dlrpLong", "0.00000"));
		dlrpLat  = Double.parseDouble(prop.getProperty("dlrpLat", "0.00000"));
		dbFile = prop.getProperty("dbFile", "mdlp.db");
		
	}

	/**
	 * Initiate this class getting configuration parameters from a file that has path name informed by parameter.
	 * 
	 * @param file configuration file path name.
	 * @return true if file exists and parameters are correctly set.
	 */
	public static synchronized boolean init(String file) {
		// Only the first successful call loads anything; later calls return false and keep the
		// existing instance.
		if (instance != null) {
			return false;
		}
		Properties prop = new Properties();

		// Load configuration file
		try {
			// The stream is never closed here. A missing or unreadable file returns false and
			// leaves the instance null.
			FileInputStream confFile = new FileInputStream(file);
			prop.load(confFile);
		} catch (IOException ex) {
			return false;
		}
		
		try {
			// The directory containing the running jar or classes folder, as a URI path ending in
			// a slash.
			jarPath = Paths.get(Config.class.getProtectionDomain().getCodeSource().getLocation().toURI())
			.getParent().toUri().getPath(); 
		} catch (Exception e) {
			// Any failure resolving the code location leaves an empty path rather than aborting
			// init.
			jarPath = "";
		}

		// Numbers are parsed here, so a non-numeric port or coordinate throws
		// NumberFormatException out of init instead of making it return false.
		instance = new Config(prop);

		return true;
	}

	/**
	 * @return the unique instance of this class.
	 */
	public static Config getInstance() {
		// Null until init has succeeded.
		return instance;
	}
}
