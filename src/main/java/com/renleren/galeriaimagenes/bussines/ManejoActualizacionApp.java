/*
 * Checks in the background whether a newer app version is published and, if so, offers to open the
 * Play Store. iniciar starts an AsyncTask whose doInBackground calls debeActualizarse, which
 * downloads the version text from the resource URL, reads the installed versionName, and compares
 * the two part by part. Both version strings are stored in fields on the worker thread and read in
 * onPostExecute on the UI thread to fill a non-cancelable dialog. Any download, parse or package
 * lookup failure ends as "no update", so the dialog is never shown in those cases.
 */
package com.renleren.galeriaimagenes.bussines;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.renleren.galeriaimagenes.Principal;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class ManejoActualizacionApp
{
	private Principal activity;
	private String versionDisponible;
	private String versionEnUso;

	public ManejoActualizacionApp(Principal activity)
	{
		this.activity = activity;
	}

	public void iniciar()
	{
		VerificarActualizacionApp verificacion = new VerificarActualizacionApp();
		verificacion.execute();
	}

	private boolean debeActualizarse()
	{
		boolean actualizar = false;
		// Returns "" on any network failure, which the emptiness check below turns into no update.
		versionDisponible = obtenerCodigoFuente();

		try
		{
			// Concatenating with "" turns a null versionName into the text "null", so versionEnUso
			// is never null here; "null" then fails to parse and the comparison returns false.
			versionEnUso = ""
					+ activity.getPackageManager().getPackageInfo(
							activity.getPackageName(), 0).versionName;
			if(versionEnUso!=null && versionDisponible!=null && !versionDisponible.equalsIgnoreCase(""))
			{
				
				actualizar = compararCadenasOptimizado(versionEnUso, versionDisponible); 
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return actualizar;
	}

	/**
	 * Exact character-by-character equality: "1.2" vs "1.2" gives true, "1.2" vs "1.20" gives
	 * false on length; it says nothing about which version is newer.
	 */
	public boolean compararCadenasDep(String a, String b)
	{
		if (a != null && b != null && a.length() == b.length())
		{
			for (int i = 0; i < a.length(); i++)
			{
				if (a.charAt(i) != b.charAt(i))
				{
					return false;
				}
			}

			return true;
		}
		return false;
	}
	
	/**
	 * Spaces are removed and the parts between dots are compared as numbers, one by one, e.g.
	 * "1.9" vs "1.10" gives 9 vs 10, so true; a missing part counts as 0. Only a strictly larger
	 * available version returns true.
	 */
	public boolean compararCadenasOptimizado(String enUso, String disponible)
	{
		if (enUso != null && disponible != null)
		{
			String[] partesEnUso = enUso.replace(" ", "").split("\\.");
			String[] partesDisponible = disponible.replace(" ", "").split("\\.");
			long enUsoNum=0;
			long disponibleNum=0;
			
			// The first part that differs decides; if a part fails to parse the result is false.
			try
			{
				// The loop condition stops at the first differing part, e.g. "1.2.0" vs "1.3"
				// reads 1 and 1, then 2 and 3, and stops there with the available version greater.
				for (int i = 0; enUsoNum == disponibleNum && i < Math.max(partesEnUso.length, partesDisponible.length); i++)
				{
					enUsoNum = i < partesEnUso.length ? Long.parseLong(partesEnUso[i]) : 0;
					disponibleNum = i < partesDisponible.length ? Long.parseLong(partesDisponible[i]) : 0;
				}
			}catch(Exception e)
			{
				e.printStackTrace();
				return false;
			}
			
			System.out.println("disponibleNum: "+disponibleNum+" VS  enUsoNum: "+enUsoNum);
			if( disponibleNum > enUsoNum)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Reads the whole response body, joining lines with "\n" and leaving no trailing newline; a
	 * single line "2.1" comes back as exactly "2.1".
	 */
	private String obtenerCodigoFuente()
	{
		StringBuilder builder = new StringBuilder();
		BufferedReader reader = null;
		try
		{
			String urlVersions = AssetsProperties.getUrlVersion(activity);
			
			URL url = new URL(urlVersions);
			URLConnection conexion = url.openConnection();
			InputStream is = conexion.getInputStream();
			reader = new BufferedReader(
					new InputStreamReader(is));

			String line;

			int cantidadLineas = 0;
			while ((line = reader.readLine()) != null)
			{
				if (cantidadLineas > 0)
				{
					builder.append("\n");
				}
				builder.append(line);
				cantidadLineas++;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			return "";
		} finally
		{
			try
			{
				if (reader != null)
					reader.close();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		return builder.toString();
	}

	class VerificarActualizacionApp extends AsyncTask<Void, Void, Void>
	{
		/**
		 * Set on the worker thread and read in onPostExecute; AsyncTask publishes doInBackground's
		 * writes to the UI thread.
		 */
		boolean ban = false;

		@Override
		protected void onPreExecute()
		{
			System.out.println("INICIOOOO AsyncTask!!!!! ::: "+this.getClass());
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			if (debeActualizarse())
			{
				System.out.println("Debe actualizarse");
				ban = true;
			} else
			{
				ban = false;
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			System.out.println("FINALIZOOOO AsyncTask!!!!! ::: "+this.getClass());
			super.onPostExecute(result);

			// Building and showing a dialog for an activity that is already finishing can throw,
			// so no dialog is shown then.
			if(!activity.isFinishing())
			{

				try
				{

					if (ban)
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						builder.setTitle("Actualizacion Disponible");
						builder.setMessage("Version en uso: "+versionEnUso+" .  \n"+"Version Disponible: "+versionDisponible);
						// Not cancelable, so only the two buttons close the dialog.
						builder.setCancelable(false);

						builder.setPositiveButton("Actualizar",
								new DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface dialog,
											int id)
									{
										try
										{

											// Failures here, such as no app able to handle the
											// URL, are swallowed and the dialog simply closes.
											String url=AssetsProperties.getUrlPlayStore(activity);

											
											Intent intent = new Intent(
													Intent.ACTION_VIEW, Uri
															.parse(url));
											activity.startActivity(intent);

										} catch (Exception e)
										{
										}
									}
								});

						builder.setNegativeButton("Mas Tarde",
								new DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface dialog,
											int id)
									{
										
									}
								});
						
						AlertDialog dialog = builder.create();
						dialog.show();
					}
				} catch (Exception e)
				{

					e.printStackTrace();
				}
			}
		}
	}
}
