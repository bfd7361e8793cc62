package checkone.deleted.message.Model;

/**
 * Body of ApiService.ApiAppsList; nothing reads a member of it.
 */
public class ResponseModel {
}
