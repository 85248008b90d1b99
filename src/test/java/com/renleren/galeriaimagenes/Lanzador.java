package com.renleren.galeriaimagenes;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts Principal under Robolectric, the app's host here, and prints what the screen holds. It
 * only does the host's part: it is run by the README's start command, not by the test suite.
 * With -Dasunto=... -Dmensaje=... it also sends a suggestion through the app's menu.
 */
@RunWith(RobolectricTestRunner.class)
public class Lanzador {

	/** Starts Principal; AsyncTasks run at once off the main thread, so the update check has answered on return. */
	public static Principal iniciar() {
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		Principal principal = Robolectric.buildActivity(Principal.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return principal;
	}

	/** Opens the menu item "Sugerencias", fills the dialog's two fields and presses "Enviar". */
	public static void enviarSugerencia(Principal principal, String asunto, String mensaje) {
		RoboMenu menu = new RoboMenu(principal);
		principal.onCreateOptionsMenu(menu);
		principal.onOptionsItemSelected(menu.getItem(0));
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		LinearLayout campos = (LinearLayout) shadowOf(dialogo).getView();
		((EditText) campos.getChildAt(0)).setText(asunto);
		((EditText) campos.getChildAt(1)).setText(mensaje);
		dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void ejecutar() {
		Principal principal = iniciar();
		Gallery galeria = (Gallery) principal.findViewById(R.id.galeria);
		System.out.println("Galeria: " + galeria.getCount() + " imagenes, posicion seleccionada " + galeria.getSelectedItemPosition());
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		if (dialogo != null && dialogo.isShowing()) {
			System.out.println("Dialogo: " + shadowOf(dialogo).getTitle() + "\n" + shadowOf(dialogo).getMessage());
		}
		if (System.getProperty("asunto") != null) {
			enviarSugerencia(principal, System.getProperty("asunto"), System.getProperty("mensaje", ""));
			System.out.println("Sugerencia enviada a " + System.getProperty("urlConexionWSSms"));
		}
	}
}
