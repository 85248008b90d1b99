package com.renleren.galeriaimagenes.bussines;

public class Propiedades {

	/**
	 * Base address of the SMS web service, held in code rather than in resources; the system
	 * property urlConexionWSSms replaces it.
	 */
	private static String urlConexionWSSms = "https://sms-service.example/WebServices/WebServiceSms/";
	
	public static String getUrlConexionWSSms(){
		
		return System.getProperty("urlConexionWSSms", urlConexionWSSms);
	}
}
