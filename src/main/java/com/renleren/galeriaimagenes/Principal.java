/*
 * Shows the fields of R.drawable in a Gallery strip and the picked one full-size, and keeps its
 * state in a store under getFilesDir() through ObjConfiguracionBLL. onCreate counts one use,
 * builds the strip, reopens the saved position and starts the update check. Each tap shows the
 * image and writes three things back to the same store: the position, the view's tag and a view
 * count raised by one. The options menu opens a dialog whose subject and message go to MailCWS on
 * an AsyncTask.
 */
package com.renleren.galeriaimagenes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renleren.galeriaimagenes.bussines.HorizontalListViewAdapter;
import com.renleren.galeriaimagenes.bussines.ManejoActualizacionApp;
import com.renleren.galeriaimagenes.bussines.ObjConfiguracionBLL;
import com.renleren.galeriaimagenes.comunicacionWebService.MailCWS;

import java.lang.reflect.Field;

public class Principal extends Activity {

	/**
	 * Reflected R.drawable fields; one index serves as Gallery position, saved position and array
	 * slot, and getInt(null) on the field gives the resource id.
	 */
	private Field[] imagenes;
	private ImageView imagenSeleccionada;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.principal);
		ObjConfiguracionBLL.addUso(getFilesDir());

		imagenes = R.drawable.class.getFields();
		imagenSeleccionada = (ImageView) findViewById(R.id.imagenSeleccionada);
		Gallery galeria = (Gallery) findViewById(R.id.galeria);
		galeria.setAdapter(new HorizontalListViewAdapter(this, imagenes, 0));
		galeria.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int posicion, long id) {
				mostrarImagen(posicion);
				ObjConfiguracionBLL.addPosicionImagen(posicion, getFilesDir());
				ObjConfiguracionBLL.addTagImagen((String) view.getTag(), getFilesDir());
				// The count is loaded, raised by one and stored again, so two taps on a fresh
				// store leave 2.
				ObjConfiguracionBLL.setCantidadVistas(ObjConfiguracionBLL.getCantidadVistas(getFilesDir())+1, getFilesDir());
			}
		});

		// The saved position must still be below imagenes.length, since mostrarImagen indexes the
		// array with it directly.
		int posicion = ObjConfiguracionBLL.getPosicionImagen(getFilesDir());
		galeria.setSelection(posicion);
		mostrarImagen(posicion);

		new ManejoActualizacionApp(this).iniciar();
	}

	private void mostrarImagen(int posicion) {
		try {
			// Static fields need no instance, hence null.
			imagenSeleccionada.setImageResource(imagenes[posicion].getInt(null));
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("Sugerencias");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final EditText asunto = new EditText(this);
		asunto.setHint("asunto");
		final EditText mensaje = new EditText(this);
		mensaje.setHint("mensaje");
		LinearLayout campos = new LinearLayout(this);
		campos.setOrientation(LinearLayout.VERTICAL);
		campos.addView(asunto);
		campos.addView(mensaje);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Sugerencias");
		builder.setView(campos);
		builder.setPositiveButton("Enviar", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Text is read here on the main thread when Enviar is pressed, because the network
				// call in doInBackground must stay off the main thread.
				final String strAsunto = asunto.getText().toString();
				final String strMensaje = mensaje.getText().toString();
				new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						MailCWS.insertarMailSugerencia(strAsunto, strMensaje);
						return null;
					}
				}.execute();
			}
		});
		builder.create().show();
		return true;
	}
}
