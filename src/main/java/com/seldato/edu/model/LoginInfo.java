package com.seldato.edu.model;

/**
 * The catalog versions the server reports: username holds the app version, password the knowledge
 * tree's, token the goods flag, salt the areas'.
 */
public class LoginInfo {
	private String username;
	private String password;
	private String token;
	private String salt;

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setSalt(String salt) {
		this.salt = salt;
	}
}
