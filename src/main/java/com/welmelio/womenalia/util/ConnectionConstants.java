/*
 * Relative paths of the app's web service endpoints, grouped by service, plus a table of two base
 * hosts. Every path except AJUSTES_IDIOMA is built during class initialization as URL plus a
 * literal. URL is declared before those paths and starts empty, so each stored path begins with
 * "/api/". URL is not final, so these concatenations aren't compile-time constants; they are fixed
 * once when the class loads, and assigning URL later changes none of them.
 */
package com.welmelio.womenalia.util;

public class ConnectionConstants
{
	private static final String HEAD_DESARROLLO		= "http://dev.example:9020";
	private static final String HEAD_PRODUCCION		= "https://prod.example/";
	/**
	 * The array order must match the public index constants below: production at 0 and development
	 * at 1.
	 */
	private static final String[] URL_HEAD_ARRAY	= 
	{						
		HEAD_PRODUCCION, HEAD_DESARROLLO		
	};
	/**
	 * A value of 1 refers to the development entry of URL_HEAD_ARRAY.
	 */
	private static final int URL_CURRENT_IDX		= 1;	
	public static final int URL_HEAD_IDX_PRODUCCION	= 0;
	public static final int URL_HEAD_IDX_DESARROLLO	= 1;
	
	// Prefijo de las rutas del servicio; vacío por defecto, por lo que las rutas quedan relativas
	public static String URL							= "";
	/**
	 * Static initializers run in textual order, so URL must stay declared above every path that
	 * uses it.
	 */
	public static final String ACTIVAR_NETWORKING 		= URL + "/api/NetworkingService/Activar";
	public static final String ULTIMA_VISITA 			= URL + "/api/UsuarioService/UltimaVisita";
	
	/**
	 * This literal has no URL prefix, so a non-empty URL initializer would not reach it.
	 */
	public static final String	AJUSTES_IDIOMA	= "/api/UsuariosService/CambioPais";
	
	// WALL ------------------------------------------------------------
	
	public static final String	LISTADO_POST	= URL + "/api/WallService/ListadoPost";
	
	/**
	 * This and the other wall paths share the WallService segment.
	 */
	public static final String	DETALLE_POST	= URL + "/api/WallService/DetallePost";
	
	// ***********************************************************
	// POST A PUBLICAR/EDITAR
	public static final String	NUEVO_POST		= URL + "/api/WallService/PublicarPost";
	
	// ***********************************************************
	// OBTENER LISTADO DE COMENTARIOS SOBRE UN POST
	public static final String	LISTADO_COMENTARIOS		= URL + "/api/WallService/ListadoComentarios";

	// OBTENER EL LISTADO  DE USUARIOS  QUE TIENEN ME GUSTA EN UN POST
	public static final String	LISTADO_ME_GUSTA		= URL + "/api/WallService/ListadoMeGusta";
	
	// AÑADIR O QUITAR UN ME GUSTA
	public static final String	ACTIVAR_DESACTIVAR_ME_GUSTA	= URL + "/api/WallService/MeGusta";

	/**
	 * Wall-post comments go to WallService, while ESCRIBIR_COMENTARIO_HOY posts to
	 * HoyWomenaliaService; the two paths differ only in that segment.
	 */
	public static final String	ESCRIBIR_COMENTARIO_POST	= URL + "/api/WallService/EscribirComentario";
	
	// ESCRIBIR UN COMENTARIO SOBRE UNA PUBLICACION 
	public static final String	ESCRIBIR_COMENTARIO_HOY	= URL + "/api/HoyWomenaliaService/EscribirComentario";
	
	/**
	 * The comment listing for this service is LISTADO_COMENTARIOS_HOY, further down.
	 */
	public static final String	LISTADO_PUBLICACIONES	= URL + "/api/HoyWomenaliaService/ListadoPublicaciones";
	
	public static final String	DETALLE_PUBLICACION	= URL + "/api/HoyWomenaliaService/DetallePublicacion";
	
	// ***************       Cuenta        *************************
	public static final String	LOGIN					= URL + "/api/UsuarioService/Login";
	
	/**
	 * Account paths all sit on UsuarioService.
	 */
	public static final String	LOGOUT					= URL + "/api/UsuarioService/Logout";
	
	
	public static final String	REGISTRO				= URL + "/api/UsuarioService/Registro";
	public static final String	MODIFICAR				= URL + "/api/UsuarioService/Modificar";
	public static final String	MI_CUENTA				= URL + "/api/UsuarioService/MiCuenta";
	/**
	 * The name contains a non-ASCII letter; Java accepts it, but the source must be compiled with
	 * a matching encoding.
	 */
	public static final String	OLVIDO_CONTRASEÑA		= URL + "/api/UsuarioService/OlvidoPassword";
	
	public static final String	REENVIO_MAIL				= URL +"/api/UsuarioService/ReenvioEmail";
	
	
	/**
	 * This path is also on UsuarioService, under the Refresh action.
	 */
	public static final String	ACTUALIZAR_ACTIVIDAD	= URL + "/api/UsuarioService/Refresh";
	
	// NOTIFICACIONES
	public static final String	LISTADO_NOTIFICACIONES	= URL + "/api/NotificacionesService/ListadoNotificaciones";
	
	/**
	 * Unread notifications have two paths on different services: this one on NotificacionesService
	 * and NOTIFICACIONES_SIN_LEER_NEW on UsuarioService.
	 */
	public static final String	NOTIFICACIONES_SIN_LEER			= URL + "/api/NotificacionesService/NotificacionesSinLeer";
	
	public static final String	NOTIFICACIONES_SIN_LEER_NEW		= URL + "/api/UsuarioService/BarraTareas";
	
	public static final String	LEER_NOTIFICACION				= URL + "/api/NotificacionesService/LeerNotificacion";
	
	
	/**
	 * The configuration paths share ConfiguracionService and differ only in the final action.
	 */
	public static final String	CONFIGURACION_GENERAL	= URL + "/api/ConfiguracionService/Get";
	
	public static final String	LISTADO_PAISES			= URL + "/api/ConfiguracionService/GetPaises";
	
	public static final String	LISTADO_PROVINCIAS		= URL + "/api/ConfiguracionService/GetProvincias";
	
	public static final String	OBTENER_VERSION			= URL + "/api/ConfiguracionService/GetVersion";
	
	/**
	 * Obtener el estado del envio de las notificaciones
	 */
	public static final String	AJUSTES_ENVIO_PUSH		= URL + "/api/AjustesService/EstadoNotificaciones";
	
	/**
	 * Activar o descativar el envio de las notificaiones
	 */
	public static final String	ACTIVAR_DESACTIVAR_TIPO_NOTIFICACION	= URL + "/api/AjustesService/ActivarNotificaciones";
		
	/**
	 * This photo path is on UsuarioService, unlike the wall and Hoy paths around it.
	 */
	public static final String MODIFICAR_FOTO			= URL + "/api/UsuarioService/ModificarFoto";
	public static final String LISTADO_COMENTARIOS_HOY	= URL + "/api/HoyWomenaliaService/ListadoComentarios";
	
	// CONTACTOS
	
	//Contactar con el usuario
	public static final String INVITAR_CONTACTO	= URL + "/api/ContactosService/InvitarContacto";
	
	// Aceptar un usuario
	public static final String ACEPTAR_CONTACTO	= URL + "/api/ContactosService/AceptarContacto";
	
	// EMPLEO
	public static final String EMPLEO				= URL + "/api/EmpleoService/Listado";
	
	//BLOGS
	
	//ULTIMOS POST DE BLOGS
	public static final String POST_BLOGS			= URL + "/api/BlogService/ListadoUltimosPost";
	
	/**
	 * These listing paths each sit on their own service segment.
	 */
	public static final String BLOGS					= URL + "/api/BlogService/ListadoBlog";
	public static final String LISTADO_EXPERT			= URL + "/api/ExpertosService/ListadoExpertos";
	public static final String LISTADO_GUIA				= URL + "/api/GuiaService/ListadoGuia";
	public static final String LISTADO_MIS_CONTACTOS	= URL + "/api/ContactosService/MisContactos";
	public static final String UNIRSE_GRUPO				= URL + "/api/GruposService/Unirse";
	public static final String DETALLE_USUARIO			= URL + "/api/ContactosService/DetalleContacto";
	public static final String LISTADO_CHATS			= URL + "/api/ChatService/Listado";
	public static final String DETALLE_CHAT				= URL + "/api/ChatService/Detalle";
	public static final String ESCRIBIR_MENSAJE			= URL + "/api/ChatService/Mensaje";
	/**
	 * This path is on NetworkingService, the same service as ACTIVAR_NETWORKING at the top.
	 */
	public static final String LISTADO_POIS				= URL + "/api/NetworkingService/GetPois";

}
