/*
 * Shared string keys, codes, formats and timing values used across the app: storage and preference
 * keys, intent extra names, server result codes, date patterns, validation regexes and separators.
 * Several names share a value (POST and EXTRA_POST, ID_PUBLI and EXTRA_ID_PUBLICACION,
 * SRV_TIME_FORMAT and DATE_DD_MM_YYYY), so as keys they address the same entry. Three fields are
 * not final (APP_ID, SPLASH_MIN_DELAY and YOUTUBE_VIDEO_URL), so they can be reassigned at run
 * time.
 */
package com.welmelio.womenalia.util;

public class Constants
{	
	public final static	String	STORAGE_LAST_UPDATE		= "last_update";
	public final static	String	STORAGE_LAST_UPDATE_POST	= "lastUpdatePost";
	public final static	String	STORAGE_LAST_ACT		= "last_act";
	public final static	String	STORAGE_USER_ID			= "storage_user_id";
	public final static	String	STORAGE_USER_NAME		= "user_name";
	public final static	String	LANG					= "lenguaje";
	public final static String	CONN_OK2					= "2";	
	public final static	String	STORAGE_USER_TOKEN_WEB	= "userTokenWeb";
	public final static String	AUTOMATICO				= "automatico";
	/**
	 * Result codes are strings, so compare them with equals. "1" and "2" are named OK, while "0"
	 * through "-3" are named KO.
	 */
	public final static String	CONN_OK					= "1";	
	public final static String	CONN_KO					= "0";	
	public final static String	CONN_KO2				= "-1";
	public final static String	CONN_KO3				= "-2";
	public final static String	CONN_KO4				= "-3";
	/**
	 * This has the same value as CONN_OK and differs only by name.
	 */
	public final static String	REMEMBER_ME				= "1";
	public final static String	STORAGE_LAST_UPDATE_ACT	= "lastUpdateAct";
	/**
	 * This is the same pattern as DATE_DD_MM_YYYY.
	 */
	public final static String	SRV_TIME_FORMAT			= "dd/MM/yyyy";
	public static String		APP_ID					= "YOUR_FACEBOOK_APP_ID";
	public final static int		MAX_COMMENT_LENGTH		= 500;
	
	// Clave de Flurry
	public final static String	FLURRY_KEY				= "YOUR_FLURRY_KEY";
	/**
	 * Common.parseURLString uses this both as the substring it looks for and as the prefix for
	 * addresses without a scheme.
	 */
	public final static String 	HTTP					= "http://";
	public final static String 	HTTPS					= "https://";
	public final static int		GROUP_DEFAULT			= 0;
	/**
	 * This evaluates to 1, one above GROUP_DEFAULT.
	 */
	public final static int		GROUP_NO_NEED_REGISTRATION= GROUP_DEFAULT + 1;
	/**
	 * Common.initialize opens its Storage under this preference name.
	 */
	public final static String	PREFS					= "preferences";
	public final static String	PREF_LANGUAGE			= "pref_language";
	public static long			SPLASH_MIN_DELAY		= 5000;
	public final static String	TIPO_PROFESION			= "tiposProfesion";
	/**
	 * Common.getProvinciasNames reads the serialized province list under this key.
	 */
	public final static String	PROVINCIAS				= "provincias";
	public final static String	PARAM_TOKEN				= "PushToken";	
	public final static String	USER_FB					= "user_fb";
	public final static String	STORAGE_USER			= "storage_user";	
	public final static String  AJUSTES					= "ajustes";
	public final static String  PROFESIONAL				= "profesional";
	public final static String  CARGO					= "cargo";
	public final static String  NOMBRE					= "nombre";
	public final static String  APELLIDOS				= "apellidos";
	public final static String  EMPRESA					= "empresa";
	public final static String  PAIS					= "pais";
	public final static String  NUMERO_DETALLE			= "numeroDetalle";
	public final static String  COOKIES					= "cookies";
	public final static String  PRIVACIDAD				= "privacidad";
	public final static String  TERMINOS				= "terminos";
	public final static String  TUTO					= "tutorial";
	public final static String  TITLE_WEB				= "titleWeb";
	/**
	 * This value ends in "id=", so an application id is appended to form a store page address.
	 */
	public final static String  URL_PLAY_STORE			= "https://play.google.com/store/apps/details?id=";
	/**
	 * Each of these values is a language and a country joined by an underscore.
	 */
	public final static String  LANG_ES					= "es_ES";
	public final static String  LANG_EN					= "en_US";
	public final static String  LANG_MX					= "es_MX";
	public final static String  CHANGE_LANG				= "change_lang";
	
	public final static String 	MAIL_REGEX				= "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}";
	/**
	 * Matched against the whole input, this allows an optional leading + followed by 9 to 13
	 * digits only, so "123456789" fits but eight digits or embedded spaces don't.
	 */
	public final static String 	PHONE_REGEX				= "\\+?[0-9]{9,13}";
	
	public final static String ID_SPEC	 				= "idSpec"; // idSpec le indicamos el id de la especialidad a filtrar
	public final static String ID_AREA	 				= "idArea"; // ID_AREAa le indicamos el id de la area a filtrar
	public final static String LAST_TIME_POS			= "lastTimePos";
	
	public final static String POST						= "post";
	/**
	 * This has the same value as POST, so the two keys are interchangeable.
	 */
	public final static String EXTRA_POST				= "post";
	public final static String MY_WALL					= "my_wall";
	public final static String PUBLISH					= "publish";
	public final static String PUBLICACION				= "publicacion";
	public final static String CHAT_ACTIVITY			= "chatActivity";
	public final static String MY_USER					= "myUser";
	
	public final static String MOD_FOTO					= "modFoto";
	public final static String ID_PUBLI 				= "idPublicacion"; 
	/**
	 * This has the same value as ID_PUBLI, so the two keys are interchangeable.
	 */
	public final static String EXTRA_ID_PUBLICACION		= "idPublicacion";
	public final static String COMMENT 					= "comment";
	public final static String VIDEO 					= "video";
	public final static String WOW 						= "wow";
	public final static String JOB 						= "job";
	public final static String LIKE 					= "like";
	public final static String NETWORKING_ACTIVATED	 	= "networkingAct";
	public final static String CHATS					= "chats";
	public final static String MY_CHATS					= "myChats";
	public final static String EXTRA_JOB				= "extraJob";
	public final static String LAST_USER_CHAT			= "lastUserChat";
	public final static String EXTRA_NOTIF				= "extraNotif";
	public final static String GET_NOTIF				= "getNotif";
	
	public final static String LOC	 					= "loc";
	
	public final static String REFRESH			 		= "refresh";
	/**
	 * This is a separate field from ConnectionConstants.URL; here it is only a key with the text
	 * "url".
	 */
	public final static String URL						= "url";
	public final static String EMAIL 					= "email";
	public final static String PASS 					= "password";
	public final static String BIRTHDAY					= "birthday";
	public final static String GENDER 					= "gender";
	
	/**
	 * As a char, concatenation with a String appends one character; objetoFilterToString places it
	 * between the names and the ids.
	 */
	public final static char SEMICOLON					= ';';
	/**
	 * This holds two characters, a comma and a space, and objetoFilterToString trims exactly that
	 * length from its trailing separator.
	 */
	public final static String COMMA					= ", ";
	public final static char COMMA_C					= ',';
	public final static String DATE_DD_MM_YYYY			= "dd/MM/yyyy";
	/**
	 * The month comes before the day here, unlike DATE_DD_MM_YYYY.
	 */
	public final static String DATE_FACEBOOK			= "MM/dd/yyyy";
	public final static String SLASH					= "/";
	public static final long 	GPS_MIN_UPDATE_PERIOD	= 1000;
	public static final long 	GPS_MAX_UPDATE_PERIOD	= 1000;
	public static final long 	GPS_EXPIRY_TIME			= 15000;
	public static final long 	LOCATION_TIME_OUT		= 8000;
	public final static int 	DEFAULT_MAP_ZOOM		= 12;
	/**
	 * These suffixes begin with a space, unlike the "h", "min" and "s" suffixes Common.getTime
	 * builds without one.
	 */
	public final static String MINUTES 					= " min";
	public final static String HOUR 					= " h";
	public final static String DAY 						= " d";
	public final static String ZERO 					= "0";
	public final static String EXTRA_PUBLICACION		= "extraPublicacion";
	public final static String EXTRA_ID_POST			= "extraIdPost";
	public final static String EXTRA_ID_USER			= "extra_id_user";
	public final static String EXTRA_ID_CHAT			= "extraIdChat";
	public final static String EXTRA_USER_NAME			= "extraUserName";
	public final static String EXTRA_TITLE				= "extraTitle";
	public final static String EXTRA_MESSAGE			= "extraMensaje";
	public final static String EXTRA_NOTIF_CHAT			= "extraNotifChat";
	public final static String EXTRA_CHAT				= "extraChat";
	public final static String EXTRA_CONTACTO			= "extraContacto";
	public final static String AREA_NAME				= "areaName";
	/**
	 * Read as milliseconds, 7,200,000 is two hours.
	 */
	public final static long 	TIME_UPDATE_POST		= 7200000;
	/**
	 * 86,400,000 is the same count Common.getTime divides by to detect a full day.
	 */
	public static final long TIME_UPDATE				= 86400000;
	public final static String DEFAULT_USER_TOKEN		= "00000";
	public final static String PAISES					= "paises";
	public final static String OPCION_NOTIF				= "opcionNotif";
	public final static String ALERTAS					= "alertas";
	public final static String MY_POSITION				= "myPosition";
	public final static String GENEROS					= "generos";
	public final static String USER_DETAILS				= "user_details";
	public final static String USER_FOTO				= "user_foto";
	public final static String USER_GENDER				= "user_gender";
	
	public final static String NOTIFICACIONES			= "notificaciones";
	public final static String CURRENT_ORDEN			= "current_orden";
	public final static String CURRENT_ORDEN_HOY		= "current_orden_hoy";
	public final static String NOTIFICATION_USER		= "notificationUser";
	public final static String NOTIFICACIONES_PENDIENTES= "notificacionesPendientes";
	/**
	 * This field is not final, and a video id is appended to the prefix.
	 */
	public static String YOUTUBE_VIDEO_URL				= "http://www.youtube.com/watch?v=";
	public final static char DOT_0						= '.';
	
}
