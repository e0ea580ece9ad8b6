package com.aspose.email;

import jakarta.mail.Folder;
import jakarta.mail.MessagingException;
import jakarta.mail.Session;
import jakarta.mail.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Stand-in for the commercial ImapClient: logs in over IMAPS through Angus Mail and lists
 * folders, with only the members that the login dialogs call.
 */
public class ImapClient {
	private final Properties props = new Properties();
	private String host, username, password;
	private int port;

	public ImapClient() {
		props.putAll(System.getProperties());
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setTimeout(int timeout) {
		props.setProperty("mail.imaps.connectiontimeout", String.valueOf(timeout));
		props.setProperty("mail.imaps.timeout", String.valueOf(timeout));
	}

	/**
	 * Connects and logs in, then returns the full names of the folders that match the pattern.
	 */
	public List<String> listFolders(String pattern) throws MessagingException {
		Store store = Session.getInstance(props).getStore("imaps");
		store.connect(host, port, username, password);
		try {
			List<String> names = new ArrayList<>();
			for (Folder folder : store.getDefaultFolder().list(pattern))
				names.add(folder.getFullName());
			return names;
		} finally {
			store.close();
		}
	}
}
