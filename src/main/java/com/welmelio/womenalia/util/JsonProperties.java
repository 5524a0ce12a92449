/*
 * Collects public string constants under one class so other code can name keys such as "status",
 * "idUsuario" or "publishDate" through a shared field instead of retyping the text. The class
 * holds no state and no methods. Each field is a compile-time constant, so the Java compiler
 * copies its value into every class that reads it, and a changed value takes effect only where
 * those classes are recompiled. The value, not the field name, is the key that matters: several
 * fields share one value, and some names differ from their text.
 */
package com.welmelio.womenalia.util;

public class JsonProperties {

    /**
     * The group comments below only arrange the fields in the source; nothing in the code ties a
     * field to a group, and one key may serve several groups.
     */
    public static final String STATUS = "status";

    public static final String DESCRIPCION = "descripcion";

    public static final String PROVINCIA = "provincia";
    public static final String PROVINCIAS = "provincias";
    public static final String PAIS = "pais";
    public static final String PAISES = "paises";
    public static final String NOMBRE = "nombre";
    /**
     * CODIGO_ISO and CODIGO_ISO_PROV are two distinct keys: "codigo_iso" with an underscore and
     * "codigoIso" in camel case. Picking the wrong one gives a different key, not the same one.
     */
    public static final String CODIGO_ISO = "codigo_iso";
    public static final String CODIGO_ISO_PROV = "codigoIso";
    public static final String COORD_X = "coordX";
    public static final String COORD_Y = "coordY";
    public static final String ZOOM = "zoom";
    public static final String CODIGO_POSTAL = "codigoPostal";
    /**
     * The ID_ fields keep the "id" plus camel-case pattern, but ID_USER_DESTINO ("idUserDestino")
     * and ID_USUARIO_DESTINO ("idUsuarioDestino") are still two separate keys.
     */
    public static final String ID_USUARIO = "idUsuario";

    //CURSOS
    public static final String CURSO = "curso";
    public static final String NIVEL = "nivel";
    public static final String ID_CURSO = "idCurso";
    public static final String TITULO = "titulo";
    public static final String EMPRESA = "empresa";
    public static final String FECHA_INICIO = "fechaInicio";
    public static final String FECHA_FIN = "fechaFin";
    public static final String LUGAR = "lugar";
    public static final String UNIVERSIDAD = "universidad";
    public static final String CATEGORIA = "categoria";

    //FACEBOOK
    public static final String FB_BIRTHDAY = "birthday";
    /**
     * The FB_ fields hold lower-case keys, some separated by underscores ("first_name",
     * "last_name"), unlike the camel-case keys elsewhere in the class.
     */
    public static final String FB_ID = "id";
    public static final String FB_MAIL = "email";
    public static final String FB_NAME = "first_name";
    public static final String FB_LAST_NAME = "last_name";
    public static final String FB_GENDER = "gender";
    public static final String FB_FRIEND_NAME = "name";
    public static final String FB_DATA = "data";

    public static final String ID_NOTIFICACION = "idNotificacion";
    public static final String NOTIFICACION = "notificacion";
    // USUARIO
    public static final String USUARIO = "usuario";
    public static final String ID_USUARIO_DESTINO = "idUsuarioDestino";
    public static final String ID_USUARIO_CONTACTO = "idUsuarioContacto";
    public static final String ID_CHAT = "idChat";
    public static final String TOKEN = "token";
    public static final String AVATAR = "avatar";
    public static final String ACTIVO = "activo";

    /**
     * The value is all lower case, "appcount", not "appCount".
     */
    public static final String APPCOUNT = "appcount";

    //PERSONA
    public static final String APELLIDOS = "apellidos";
    /**
     * EMAIL holds the same text as FB_MAIL, so both constants name one key. The same holds for
     * NAME and FB_FRIEND_NAME ("name") and for SPECIALIZATION and JOB_SPEC ("specialization").
     */
    public static final String EMAIL = "email";
    public static final String IDIOMA = "idioma";
    public static final String PASSWORD = "password";
    public static final String FECHA_NACIMIENTO = "fechaNacimiento";
    public static final String ID_GENERO = "idGenero";
    public static final String ID_PAIS = "idPais";
    public static final String VERSION = "version";

    // GENERO
    public static final String GENERO = "genero";
    public static final String GENEROS = "generos";
    public static final String IDENTIFICADOR = "identificador";

    public static final String ID_EDUCACION = "idEducacion";

    // NOTIFICACIONES
    public static final String ID_PUBLICACION = "idPublicacion";

    //COMENTARIOS
    public static final String ID_COMENTARIO = "idComentario";
    public static final String ID_GRUPO = "idGrupo";

    //IDIOMAS
    public static final String IDIOMAS = "idiomas";
    public static final String ID_IDIOMA = "idIdioma";

    public static final String ENLACE = "enlace";

    // Publicacion
    public static final String EXPERIENCIA = "experiencia";

    public static final String CODE = "code";

    //SECTORES
    public static final String SECTORES = "sectores";
    public static final String SECTOR = "sector";
    public static final String AREAS = "areas";
    public static final String AREA = "area";
    public static final String ID_AREA = "idArea";

    public static final String PAGINA = "pagina";
    public static final String TIPO = "tipo";
    public static final String ID_TIPO = "idTipo";

    //Experto
    public static final String USUARIO_TEXTO = "usuarioTexto";
    public static final String TIPO_PROFESION = "tipoProfesion";

    //profesiones
    public static final String PROFESIONES = "profesiones";
    public static final String AREAS_PERFIL = "areasPerfil";
    public static final String PUBLICACIONES = "publicaciones";
    public static final String POST = "post";
    public static final String MENSAJES = "mensajes";
    public static final String ORDEN = "orden";
    public static final String HITS = "hits";
    public static final String ALERTAS = "alertas";
    public static final String LEIDO = "leido";
    public static final String CHATS = "chats";
    public static final String BLOGS = "blogs";

    /**
     * TYPE ("type") and TIPO ("tipo") are different keys, and neither equals ID_TIPO ("idTipo").
     */
    public static final String TYPE = "type";

    public static final String EVENTOS = "eventos";
    public static final String EXPERTOS = "expertos";


    public static final String COOKIES = "cookies";
    public static final String TERMINOS = "terminos";
    public static final String BUSCADOR = "buscador";
    public static final String POPUP = "popup";
    public static final String TEXTO = "texto";
    public static final String AUTOMATICO = "automatico";

    //AREA CON EXPERIENCIA
    public static final String IMPARTIDO = "impartido";
    public static final String SPECS = "specs";
    public static final String SPECIALIZATION = "specialization";
    /**
     * The key puts "id" first, "idSpec", although the field name ends with ID.
     */
    public static final String SPEC_ID = "idSpec";

    //TIPOS NOTIFICACIONES
    public static final String TIPOS_NOTIFICACIONES = "tiposNotificaciones";
    public static final String PRIVACIDAD = "privacidad";
    public static final String EDUCACION = "educacion";

    //AVTIVIDAD
    public static final String ID_POST = "idPost";
    public static final String URL = "url";
    public static final String NOTIFICACIONES = "notificaciones";
    public static final String ID_USER_DESTINO = "idUserDestino";

    //fotos
    public static final String FOTO = "foto";
    public static final String TOPE = "tope";
    public static final String URL_TOPE = "urlTope";


    //editar perfil
    public static final String FECHA = "fecha";

    //publicaciones
    public static final String SALARY = "salary";
    public static final String INTERES = "interes";
    public static final String INTERESES = "intereses";
    public static final String TITULO_IMAGEN = "tituloImagen";
    public static final String NUM_COMENTARIOS = "numComentarios";
    public static final String ME_GUSTA = "meGusta";
    public static final String NUM_ME_GUSTA = "numMeGusta";
    public static final String LIST_DESC = "listDesc";

    public static final String RETOS = "retos";
    public static final String RETO = "reto";
    public static final String POSTS = "posts";

    public static final String USUARIOS_ME_GUSTA = "usuariosMeGusta";
    public static final String HTML = "html";

    public static final String PLANTILLA =  "plantilla";

    //registro
    public static final String URL_FOTO = "urlFoto";
    public static final String URL_VIDEO = "urlVideo";
    public static final String URL_BLOG = "urlBlog";

    /**
     * The value is the singular "guia", so search by value rather than by the field name.
     */
    public static final String GUIAS = "guia";
    public static final String CONTACTOS = "contactos";
    public static final String MIS_CONTACTOS = "misContactos";
    public static final String SOLICITUDES = "solicitudes";

    public static final String IMAGEN = "imagen";
    public static final String URL_IMAGEN = "urlImagen";
    public static final String VIDEO = "video";

    //punto de interes
    public static final String POIS = "pois";
    public static final String ACTUALIDAD = "actualidad";
    public static final String NUMERO_DETALLE = "numeroDetalle";
    public static final String GRUPO = "grupo";
    public static final String B64 = "b64";
    public static final String URL_CATEGORIA = "urlCategoria";

    //GRUPO
    public static final String GRUPOS = "grupos";

    //profesiones
    public static final String COMENTARIOS = "comentarios";
    public static final String CONTACTO = "contacto";
    /**
     * MIN_GRATIS, TIEMPO and COSTE hold "minutosGratis", "minutos" and "precio". Their field names
     * do not spell their keys, so trace uses by value.
     */
    public static final String MIN_GRATIS = "minutosGratis";
    public static final String TIEMPO = "minutos";
    public static final String COSTE = "precio";
    public static final String TARIFAS = "tarifas";
    public static final String VALOR = "valor";
    public static final String VALORACIONES = "valoraciones";
    public static final String MI_CONTACTO = "miContacto";
    public static final String MI_WALL = "miWall";
    public static final String ACTUALMENTE_SOY = "actualmenteSoy";
    /**
     * ACTUALMENTE_SOY and ACTUALMENTE_SOY2 are distinct keys that differ only by the trailing "2".
     */
    public static final String ACTUALMENTE_SOY2 = "actualmenteSoy2";
    public static final String PUNTUACION = "puntuacion";
    public static final String BOTON_WEB = "botonWeb";
    public static final String PAGINAS = "paginas";

    public static final String SITUACION = "situacion";
    public static final String SITUACIONES = "situaciones";
    public static final String VISTA = "vista";

    public static final String NAME = "name";

    public static final String SHORT_NAME = "shortName";

    public static final String JOBS = "jobs";
    public static final String ID_JOB = "idJob";
    /**
     * The JOB_ fields map short names to English camel-case keys, for example JOB_DATE to
     * "publishDate" and JOB_DATE_EXPIRE to "expireDate". JOB_EXP is "experience", while
     * EXPERIENCIA is the separate key "experiencia".
     */
    public static final String JOB_LOGO = "logo";
    public static final String JOB_CAT = "category";
    public static final String JOB_TITLE = "title";
    public static final String JOB_COMPANY = "company";
    public static final String JOB_PLACE = "place";
    public static final String JOB_COMPANY_NAME = "companyName";
    public static final String JOB_COMPANY_DESC = "companyDesc";
    public static final String JOB_LONG_DESC = "longDesc";
    public static final String JOB_SHORT_DESC = "shortDesc";
    public static final String JOB_DATE = "publishDate";
    public static final String JOB_DATE_EXPIRE = "expireDate";
    public static final String JOB_EXP = "experience";
    public static final String JOB_SPEC = "specialization";
    public static final String URL_OFERTA = "urlOferta";
    public static final String BIO = "biografia";
    public static final String SLOGAN = "slogan";
    public static final String CARGO = "cargo";
    public static final String ESPECIALIDAD = "especialidad";
    /**
     * PUBLICACION and PUBLICACIONES are separate singular and plural keys, as are POST and POSTS,
     * and RETO and RETOS.
     */
    public static final String PUBLICACION = "publicacion";
}
