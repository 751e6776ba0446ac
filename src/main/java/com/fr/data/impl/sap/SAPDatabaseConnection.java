/*
 * Describes a SAP connection by host, system number, client, user, password, language, router and
 * pool limits, each in a configuration holder, and opens it through SAP's Java Connector classes
 * loaded by reflection. getConnection uses the older JCO client API when the Java major version is
 * below 5. Otherwise it writes the settings to a destination file that JCoDestinationManager
 * reads. testConnection uses that result to look up the RFC_READ_TABLE function. readXML and
 * writeXML store the settings as attributes of one SAPDatabaseAttr tag, and equals, feature and
 * clone work on the same fields.
 */
package com.fr.data.impl.sap;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.data.impl.AbstractDatabaseConnection;
import com.fr.general.ComparatorUtils;
import com.fr.general.GeneralUtils;
import com.fr.stable.CodeUtils;
import com.fr.stable.StableUtils;
import com.fr.stable.StringUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.util.Properties;

public class SAPDatabaseConnection extends AbstractDatabaseConnection {

	private static final String XML_TAG = "SAPDatabaseAttr";
	private static final int JDK5 = 5;
	/**
	 * Static so that every instance in the JVM waits on the same monitor; all of them write and
	 * delete the same file name.
	 */
	private static final Object LOCK = new Object();
	private Conf<String> ashost = Holders.simple("");
	private Conf<String> sysnr = Holders.simple("");
	/**
	 * Language starts as "en", pool capacity as "3" and peak limit as "10"; the other settings
	 * start empty.
	 */
	private Conf<String> lang = Holders.simple("en");
	private Conf<String> client = Holders.simple("");
	private Conf<String> user = Holders.simple("");
	private Conf<String> passwd = Holders.simple("");
	private Conf<String> router = Holders.simple("");
	private Conf<String> poolCapacity = Holders.simple("3");
	private Conf<String> peakLimit = Holders.simple("10");

	/**
	 * Returns an untyped object: a JCO client on the old path or a JCo destination on the new one,
	 * so callers must use reflection or casts that match the running Java version.
	 */
	public Object getConnection() throws Exception {
	    if (StableUtils.getMajorJavaVersion() < JDK5) {
	        Class jco = GeneralUtils.classForName("com.sap.mw.jco.JCO");
	        // createClient receives client, user, password, language, host and system number in
	        // that order; router and pool settings play no part on this path.
	        return jco.getMethod("createClient", String.class, String.class, String.class, String.class, String.class, String.class).invoke(jco, client.get(), user.get(), passwd.get(), lang.get(), ashost.get(), sysnr.get());
        } else {
        	// Pool capacity and peak limit are passed on as their stored text, with no parsing or
        	// range check here.
        	Properties connectProperties = new Properties();
        	connectProperties.setProperty("jco.client.ashost", ashost.get());
        	connectProperties.setProperty("jco.client.sysnr", sysnr.get());
        	connectProperties.setProperty("jco.client.client", client.get());
        	connectProperties.setProperty("jco.client.user", user.get());
        	connectProperties.setProperty("jco.client.passwd", passwd.get());
        	connectProperties.setProperty("jco.client.lang", lang.get());
        	connectProperties.setProperty("jco.destination.pool_capacity", poolCapacity.get());
        	connectProperties.setProperty("jco.destination.peak_limit", peakLimit.get());
        	connectProperties.setProperty("jco.client.saprouter", router.get());
        	
        	// JCo reads the destination "pool" from the file pool.jcoDestination in the working directory
        	synchronized (LOCK) {
				// Writing the file, loading the destination named "pool" and deleting the file all
				// happen under the lock. Without it, two connections with different settings could
				// overwrite each other's file before it is read. The host is written as the
				// properties file comment, and append=false replaces any earlier content. The file
				// holds the password, so it is deleted even when writing or loading it fails.
				File destinationFile = new File("pool.jcoDestination");
				try {
					FileOutputStream fos = new FileOutputStream(destinationFile, false);
					try {
						connectProperties.store(fos, ashost.get());
					} finally {
						fos.close();
					}

					Class destinationManager = GeneralUtils.classForName("com.sap.conn.jco.JCoDestinationManager");
					return destinationManager.getMethod("getDestination", String.class).invoke(destinationManager, "pool");
				} finally {
					destinationFile.delete();
				}
			}
        }  
    }

    /**
     * The test passes by returning normally; a failure to connect or to find RFC_READ_TABLE comes
     * out as an exception from the reflective calls, wrapped in InvocationTargetException by
     * Method.invoke.
     */
    public void testConnection() throws Exception{
    	if (StableUtils.getMajorJavaVersion() < JDK5) {
	        Object jco_client = getConnection();
	        Method startClient = jco_client.getClass().getMethod("connect");
			startClient.invoke(jco_client);
			Class repositoryClass = GeneralUtils.classForName("com.sap.mw.jco.JCO$Repository");
			// The repository is built reflectively with the name "Repository" around the connected
			// client, and the client is disconnected whether or not the lookup succeeds.
			try {
				Object jco_repository = repositoryClass.getDeclaredConstructor(String.class, jco_client.getClass()).newInstance("Repository", jco_client);
				Method getFunctionTemplate = jco_repository.getClass().getMethod("getFunctionTemplate", String.class);
				getFunctionTemplate.invoke(jco_repository, "RFC_READ_TABLE");
			} finally {
				Method stpClient = jco_client.getClass().getMethod("disconnect");
				stpClient.invoke(jco_client);
			}
    	} else {
    		Object destination = getConnection();
    		// On the new path no explicit connect is made; getting the repository and the function
    		// template from the destination already needs a working connection.
    		Method getRepository = destination.getClass().getMethod("getRepository");
    		Object repository = getRepository.invoke(destination);
			Method findFunction = repository.getClass().getMethod("getFunctionTemplate", String.class);
			findFunction.invoke(repository, "RFC_READ_TABLE");
			Method clear = repository.getClass().getMethod("clear");
			clear.invoke(repository);
    	}
		
	}
	
	public void setAshost(String ashost) {
		this.ashost.set(ashost);
	}
	
	public void setSysnr(String sysnr) {
		this.sysnr.set(sysnr);
	}
	
	public void setClient(String client) {
		this.client.set(client);
	}
	
	public void setUser(String user) {
		this.user.set(user);
	}
	
	public void setPasswd(String passwd) {
		this.passwd.set(passwd);
	}
	
	public void setLang(String lang) {
		this.lang.set(lang);
	}
	
	public void setPoolCapacity(String poolCapacity) {
		this.poolCapacity.set(poolCapacity);
	}
	
	public void setPeakLimit(String peakLimit) {
		this.peakLimit.set(peakLimit);
	}
		
	public String getAshost() {
		return this.ashost.get();
	}

	public String getSysnr() {
		return this.sysnr.get();
	}

	public String getClient() {
		return this.client.get();
	}

	public String getUser() {
		return this.user.get();
	}

	public String getPasswd() {
		return this.passwd.get();
	}

	public String getLang() {
		return this.lang.get();
	}

	public String getPoolCapacity() {
		return this.poolCapacity.get();
	}

	public String getPeakLimit() {
		return this.peakLimit.get();
	}
	
	public String getRouter() {
		return this.router.get();
	}

	public void setRouter(String router) {
		this.router.set(router);
	}

	/**
	 * No JDBC driver or java.sql.Connection is used; the connector object comes from
	 * getConnection.
	 */
	public String getDriver() {
		return null;
	}

	/**
	 * Concatenates the settings without separators; host "h", sysnr "00", lang "en", empty client,
	 * user and password, capacity "3" and peak "10" give "h00en310". Router is not part of this
	 * string.
	 */
	public String feature() {
		return this.ashost.get() + this.sysnr.get() + this.lang.get() + this.client.get() + this.user.get()+ this.passwd.get() + this.poolCapacity.get() + this.peakLimit.get();
	}

	public Connection createConnection() throws Exception {
		return null;
	}

	@Override
	public void readXML(XMLableReader reader) {
		if (reader.isChildNode() && XML_TAG.equals(reader.getTagName())){
			this.setAshost(reader.getAttrAsString("host",""));
			this.setSysnr(reader.getAttrAsString("sysnr","00"));
			this.setLang(reader.getAttrAsString("lang","en"));
			this.setClient(reader.getAttrAsString("client",""));
			this.setUser(reader.getAttrAsString("user",""));
			// The password is stored in encoded form; the passwordDecode here pairs with the
			// passwordEncode call in writeXML.
			this.setPasswd(CodeUtils.passwordDecode(reader.getAttrAsString("password","")));
			this.setPoolCapacity(reader.getAttrAsString("capacity","3"));
			this.setPeakLimit(reader.getAttrAsString("peaklimit","10"));
			this.setRouter(reader.getAttrAsString("router", ""));
		}
	}
	
	@Override
	public void writeXML(XMLPrintWriter writer){
		writer.startTAG(XML_TAG);
		if (StringUtils.isNotEmpty(ashost.get())) {
			writer.attr("host", ashost.get());
		}
		if (StringUtils.isNotEmpty(sysnr.get())) {
			writer.attr("sysnr", sysnr.get());
		}
		if (StringUtils.isNotEmpty(lang.get())) {
			writer.attr("lang", lang.get());
		}
		if (StringUtils.isNotEmpty(client.get())) {
			writer.attr("client", client.get());
		}
		if (StringUtils.isNotEmpty(user.get())) {
			writer.attr("user", user.get());
		}
		if (StringUtils.isNotEmpty(passwd.get())) {
			writer.attr("password", CodeUtils.passwordEncode(passwd.get()));
		}
		if (StringUtils.isNotEmpty(poolCapacity.get())) {
			writer.attr("capacity", poolCapacity.get());
		}
		if (StringUtils.isNotEmpty(peakLimit.get())) {
			writer.attr("peaklimit", peakLimit.get());
		}
		if (StringUtils.isNotEmpty(router.get())) {
			writer.attr("router", router.get());
		}
		writer.end();
	}
	
	/**
	 * Compares the holders of eight settings through ComparatorUtils; router is not among them, so
	 * two connections that differ only in router compare as equal.
	 */
	public boolean equals(Object obj){
		if (!(obj instanceof SAPDatabaseConnection)) {
			return false;
		}
		SAPDatabaseConnection con = (SAPDatabaseConnection)obj;
		return ComparatorUtils.equals(this.ashost, con.ashost) 
				&& ComparatorUtils.equals(this.client, con.client)
				&& ComparatorUtils.equals(this.lang, con.lang)
				&& ComparatorUtils.equals(this.passwd, con.passwd)
				&& ComparatorUtils.equals(this.peakLimit, con.peakLimit)
				&& ComparatorUtils.equals(this.poolCapacity, con.poolCapacity)
				&& ComparatorUtils.equals(this.sysnr, con.sysnr)
				&& ComparatorUtils.equals(this.user, con.user);
	}
	
	/**
	 * Assigns each of the nine holders its own clone in place of the references carried over by
	 * the superclass clone.
	 */
	public Object clone() throws CloneNotSupportedException{
		SAPDatabaseConnection database = (SAPDatabaseConnection) super.clone();
		database.ashost = (Conf<String>)this.ashost.clone();
		database.sysnr = (Conf<String>)this.sysnr.clone();
		database.client = (Conf<String>)this.client.clone();
		database.user = (Conf<String>)this.user.clone();
		database.passwd = (Conf<String>)this.passwd.clone();
		database.lang = (Conf<String>)this.lang.clone();
		database.router = (Conf<String>)this.router.clone();
		database.poolCapacity = (Conf<String>)this.poolCapacity.clone();
		database.peakLimit = (Conf<String>)this.peakLimit.clone();
		return database;
	}
}
