package com.rensanor.telecommande;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The remote: a ViewPager of MainFragment slides whose keys are sent to the selected Freebox
 * Player. It also holds the database and the helpers that every screen and the widget share, the
 * custom functions F1 to F4 and the voice commands.
 */
public class MainActivity extends FragmentActivity
{
	public static Database DB;
	private static boolean tablet;

	private static final int CHANNEL_REQUEST = 1;
	private static final int FUNCTION_REQUEST = 2;
	private static final int NB_FUNCTIONS = 4;
	private static final List<String> REPEAT_KEYS = Arrays.asList("vol_inc", "vol_dec", "prgm_inc", "prgm_dec", "up", "down", "left", "right");
	private static final String[][] VOICE_COMMANDS = { { "allumer", "power" }, { "éteindre", "power" }, { "monter le son", "vol_inc" },
														{ "baisser le son", "vol_dec" }, { "muet", "mute" }, { "chaîne suivante", "prgm_inc" },
														{ "chaîne précédente", "prgm_dec" } };

	private ListenClass listen;
	/**
	 * Each microphone loop keeps the value it was started with and ends once this changes.
	 */
	private volatile int listenID;
	/**
	 * The custom function being recorded, -1 when none, and the keys sent since it started.
	 */
	private int recordedFunction = -1;
	private ArrayList<String> sequence;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setAdaptedOrientation(this);
		initAll(this);
		setContentView(R.layout.main);
		((ViewPager) findViewById(R.id.pager)).setAdapter(new FragmentPagerAdapter(getSupportFragmentManager())
		{
			@Override
			public int getCount()
			{
				return isTablet() ? 1 : 2;
			}

			@Override
			public Fragment getItem(int position)
			{
				Bundle args = new Bundle();
				args.putInt("slide", position);
				Fragment slide = new MainFragment();
				slide.setArguments(args);
				return slide;
			}
		});
		listen = new ListenClass(this);
		listen.setLanguage(Locale.FRENCH);
		loadAd((AdView) findViewById(R.id.adView));
		if (fetchNbCodes() == 0)
			startActivity(new Intent(this, CodesManagerActivity.class));
	}

	public static void initDB(Context ctx)
	{
		DB = new Database("telecommande", 1);
		DB.setContext(ctx);
		DB.setInitListener(new Database.InitListener()
		{
			@Override
			public void onCreate(SQLiteDatabase db)
			{
				// The id -1 row holds the selected entry's index in its code column.
				db.execSQL("CREATE TABLE `code` (id INTEGER, code INTEGER, nb INTEGER)");
				db.execSQL("INSERT INTO `code` VALUES(-1,0,0)");
				db.execSQL("CREATE TABLE `fonctions` (id INTEGER, commande TEXT)");
				db.execSQL("CREATE TABLE `recognition` (actived INTEGER, sensivity INTEGER, disinfos INTEGER)");
				db.execSQL("INSERT INTO `recognition` VALUES(0,50,1)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
		});
		DB.open();
	}

	public static void initAll(Activity activity)
	{
		if (DB == null)
			initDB(activity.getApplicationContext());
	}

	/**
	 * A large screen or more is a tablet, shown in landscape; anything smaller is a phone, in
	 * portrait.
	 */
	public static void setAdaptedOrientation(Activity activity)
	{
		tablet = (activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
		activity.setRequestedOrientation(tablet ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	public static boolean isTablet()
	{
		return tablet;
	}

	public static int fetchFreeboxID()
	{
		return fetch("code", "id=?", -1, 0);
	}

	/**
	 * -1 when there is no such entry.
	 */
	public static int fetchCode(int id)
	{
		return fetch("code", "id=?", id, -1);
	}

	public static int fetchFreeboxNB(int id)
	{
		return fetch("nb", "id=?", id, 1);
	}

	public static int fetchNbCodes()
	{
		return fetch("COUNT(*)", "id>?", -1, 0);
	}

	/**
	 * The field of the first `code` row where the condition holds for id, or otherwise when no
	 * row does.
	 */
	private static int fetch(String field, String where, int id, int otherwise)
	{
		Cursor c = DB.select("code", new String[] { field }, where, new String[] { String.valueOf(id) }, null, null, null);
		int value = c.getCount() > 0 ? c.getInt(0) : otherwise;
		c.close();
		return value;
	}

	public static void runOnOtherThread(Runnable r)
	{
		new Thread(r).start();
	}

	public static void loadAd(AdView adView)
	{
		adView.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * The slide's keys, in reading order: the second phone slide has the media keys and F1 to F4;
	 * the tablet's one slide has them all.
	 */
	public Touche[] getTouches(int slide)
	{
		ArrayList<Touche> touches = new ArrayList<Touche>();
		if (slide == 0 || isTablet())
			addKeys(touches, "power", "home", "back", "mute", "1", "2", "3", opener(ChannelsActivity.class, CHANNEL_REQUEST),
					"4", "5", "6", opener(CodesManagerActivity.class, -1), "7", "8", "9", "0",
					"vol_inc", "up", "prgm_inc", opener(VoiceRecognitionActivity.class, -1), "left", "ok", "right", "red",
					"vol_dec", "down", "prgm_dec", "green", "yellow", "blue");
		if (slide == 1 || isTablet())
			addKeys(touches, "play", "rec", "prev", "next", "bwd", "fwd", functionKey(0), functionKey(1), functionKey(2), functionKey(3));
		return touches.toArray(new Touche[0]);
	}

	/**
	 * Lays the keys on a grid of 160x120 design cells, 4 columns on a phone slide (640x960) and 8
	 * on the tablet's (1280x720). A name is sent as it is, the repeat keys on a long press too; a
	 * Runnable array is the key's action and, if it has one, its long press.
	 */
	private static void addKeys(List<Touche> touches, Object... keys)
	{
		int columns = isTablet() ? 8 : 4;
		for (Object key : keys)
		{
			int x = touches.size() % columns * 160, y = touches.size() / columns * 120;
			if (key instanceof String)
				touches.add(new Touche(x, y, 160, 120, (String) key, REPEAT_KEYS.contains(key)));
			else
			{
				Runnable[] actions = (Runnable[]) key;
				touches.add(new Touche(x, y, 160, 120, actions[0], actions.length > 1 ? actions[1] : null));
			}
		}
	}

	/**
	 * A request code of -1 asks for no result.
	 */
	private Runnable[] opener(final Class<? extends Activity> screen, final int requestCode)
	{
		return new Runnable[] { new Runnable()
		{
			@Override
			public void run()
			{
				startActivityForResult(new Intent(MainActivity.this, screen), requestCode);
			}
		} };
	}

	/**
	 * A press sends the function's saved keys, or ends its recording; a long press opens its
	 * settings.
	 */
	private Runnable[] functionKey(final int function)
	{
		return new Runnable[] { new Runnable()
		{
			@Override
			public void run()
			{
				if (recordedFunction == function)
					saveSequence();
				else
					pressKey(fetchSequence(function));
			}
		}, new Runnable()
		{
			@Override
			public void run()
			{
				openFunctions(function, false);
			}
		} };
	}

	private void openFunctions(int function, boolean success)
	{
		Intent intent = new Intent(this, CustomFunctionsActivity.class);
		intent.putExtra("functionID", function);
		intent.putExtra("nbFunctions", NB_FUNCTIONS);
		intent.putExtra("success", success);
		startActivityForResult(intent, FUNCTION_REQUEST);
	}

	/**
	 * Replaces the recorded function's rows, one row a key in the order sent, and shows them.
	 */
	private void saveSequence()
	{
		int function = recordedFunction;
		recordedFunction = -1;
		DB.sqlQuery("DELETE FROM `fonctions` WHERE id=?", new Object[] { function });
		for (String key : sequence)
			DB.sqlQuery("INSERT INTO `fonctions` VALUES(?,?)", new Object[] { function, key });
		openFunctions(function, true);
	}

	private String[] fetchSequence(int function)
	{
		Cursor c = DB.select("fonctions", new String[] { "commande" }, "id=?", new String[] { String.valueOf(function) }, null, null, "rowid");
		String[] keys = new String[c.getCount()];
		for (int i = 0; i < keys.length; i++, c.moveToNext())
			keys[i] = c.getString(0);
		c.close();
		return keys;
	}

	public void launchClic(Touche key)
	{
		if (key.toRun != null)
			key.toRun.run();
		else
			pressKey(key.touches);
	}

	/**
	 * Sends the keys in turn on another thread to the selected entry's player; the first failure
	 * stops them and shows its message.
	 */
	public void pressKey(final String[] keys)
	{
		if (recordedFunction != -1)
			sequence.addAll(Arrays.asList(keys));
		runOnOtherThread(new Runnable()
		{
			@Override
			public void run()
			{
				int id = fetchFreeboxID();
				try
				{
					for (String key : keys)
						FreeboxAPI.commande(fetchCode(id), fetchFreeboxNB(id), key);
				}
				catch (final FreeboxAPI.FreeboxAPIException e)
				{
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							Toast.makeText(MainActivity.this, e instanceof FreeboxAPI.WrongCodeException ? "Code erronné ! Veuillez réessayer"
									: e instanceof FreeboxAPI.InternetException ? "Impossible de se connecter à Internet" : "Erreur de réseau", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CHANNEL_REQUEST && resultCode == RESULT_OK)
			// The channel goes out as its digits: 12 sends "1" then "2".
			pressKey(String.valueOf(data.getIntExtra("channel", 0)).split(""));
		else if (requestCode == FUNCTION_REQUEST && resultCode == RESULT_OK)
		{
			recordedFunction = data.getIntExtra("functionID", 0);
			sequence = new ArrayList<String>();
		}
		else if (requestCode == 1001)
		{
			for (String guess : listen.MyActivityResult(requestCode, resultCode, data))
			{
				String[] keys = voiceCommand(guess);
				if (keys != null)
				{
					pressKey(keys);
					break;
				}
			}
		}
	}

	/**
	 * The keys of the predefined command that the guess names, or null when it names none.
	 */
	static String[] voiceCommand(String guess)
	{
		String said = guess.trim().toLowerCase(Locale.FRENCH);
		for (String[] command : VOICE_COMMANDS)
			if (said.equals(command[0]))
				return new String[] { command[1] };
		return said.matches("chaîne \\d+") ? said.substring(7).split("") : null;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		Cursor settings = DB.select("recognition", new String[] { "actived", "sensivity" });
		boolean actived = settings.getInt(0) == 1;
		int sensivity = settings.getInt(1);
		settings.close();
		if (actived && listen.Isready())
			listenMicro(sensivity);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		listenID++;
	}

	/**
	 * Reads the microphone on another thread until a sample goes over the threshold that the
	 * sensivity sets (0 to 100, lower is more sensitive), then starts the recognizer.
	 */
	private void listenMicro(final int sensivity)
	{
		final int id = ++listenID;
		runOnOtherThread(new Runnable()
		{
			@Override
			public void run()
			{
				int size = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
				AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
				short[] buffer = new short[size];
				boolean loud = false;
				recorder.startRecording();
				while (!loud && listenID == id)
				{
					int read = recorder.read(buffer, 0, buffer.length);
					for (int i = 0; i < read; i++)
						loud |= Math.abs(buffer[i]) > sensivity * 327;
				}
				recorder.stop();
				recorder.release();
				if (loud)
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							if (listenID == id)
								listen.speak();
						}
					});
			}
		});
	}
}
