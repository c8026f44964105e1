/*
 * Sends remote-control key presses to a Freebox player as HTTP GET requests built from the player
 * number, key code and key name, and turns any IOException into one of three checked exception
 * types. commande and testCommande both go through httpRequest, and on failure they hand the
 * IOException to treatException, which always throws.
 */
package com.rensanor.telecommande;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;

public class FreeboxAPI
{
	/**
	 * Opening the input stream is what sends the request. The body is never read, and a wait
	 * longer than 5 s surfaces as a SocketTimeoutException.
	 */
	private static void httpRequest(String url) throws IOException
	{
		URLConnection connection = new URL(url).openConnection();

		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);

		connection.getInputStream().close();
	}

	public static void commande (int code, int nb, String key) throws FreeboxAPIException
	{
		try
		{
			httpRequest("http://hd"+nb+".freebox.fr/pub/remote_control?code="+code+"&key="+key);
		}
		catch (IOException e)
		{
			//Treat exception
			treatException(e);
		}
	}

	public static void testCommande (int code, int nb) throws FreeboxAPIException
	{
		try
		{
			httpRequest("http://hd"+nb+".freebox.fr/pub/remote_control?code="+code+"&key=a");
		}
		catch (IOException e)
		{
			//Treat exception
			treatException (e);
		}
	}

	/**
	 * Rethrows the exception so that the catch clauses sort it by type. The two subclasses are
	 * caught before the plain IOException, which takes anything else.
	 */
	public static void treatException (IOException exception) throws FreeboxAPIException
	{
		try
		{
			throw exception;
		}
		catch (FileNotFoundException e)
		{
			throw new WrongCodeException (e.getMessage());
		}
		catch (SocketTimeoutException e)
		{
			throw new BadNetworkException (e.getMessage());
		}
		catch (IOException e)
		{
			throw new InternetException(e.getMessage());
		}
	}





	/**
	 * Abstract base, so callers can catch every mapped failure in one clause.
	 */
	abstract static class FreeboxAPIException extends Exception
	{
		public FreeboxAPIException (String message)
		{
			super (message);
		}
	}

	public static class WrongCodeException extends FreeboxAPIException
	{
		public WrongCodeException(String msg)
		{
			super(msg);
		}
	}

	public static class BadNetworkException extends FreeboxAPIException
	{
		public BadNetworkException (String msg)
		{
			super(msg);
		}
	}

	public static class InternetException extends FreeboxAPIException
	{
		public InternetException(String msg)
		{
			super(msg);
		}
	}
}
