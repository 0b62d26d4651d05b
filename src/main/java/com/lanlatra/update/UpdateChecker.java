package com.lanlatra.update;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlatra.LanlaTraClient;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Looks up the newest Fabric build of the project on the Modrinth API and reports it only when it
 * is newer than the installed mod version.
 */
public class UpdateChecker {
    private static final String PROJECT_ID = "winter-particles";
    /** The API base address comes from the lanlatra.updateApi system property when it is set. */
    private static final String MODRINTH_API = System.getProperty("lanlatra.updateApi", "https://api.modrinth.com") + "/v2/project/" + PROJECT_ID + "/version";
    /**
     * Read once when the class loads. If no mod container "lanlatra" is found, "1.0" is used
     * as the installed version.
     */
    private static final String CURRENT_VERSION = FabricLoader.getInstance()
            .getModContainer(LanlaTraClient.MOD_ID)
            .map(c -> c.getMetadata().getVersion().getFriendlyString())
            .orElse("1.0");

    public record UpdateInfo(String version, String downloadUrl, boolean isNewer) {}
    public interface UpdateCallback { void onResult(Optional<UpdateInfo> result); }

    /**
     * Runs the blocking check on the default CompletableFuture pool, so the callback runs on that
     * pool's thread, not the caller's. Any exception is logged and turned into an empty result, so
     * the callback gets a value on every path that reaches it.
     */
    public static void checkForUpdatesAsync(UpdateCallback callback) {
        LanlaTraClient.LOGGER.info("Запуск проверки обновлений...");
        CompletableFuture.supplyAsync(() -> {
            try {
                return checkForUpdates();
            } catch (Exception e) {
                LanlaTraClient.LOGGER.error("Ошибка API: " + e.getMessage());
                return Optional.<UpdateInfo>empty();
            }
        }).thenAccept(callback::onResult);
    }

    /**
     * Blocking call. It returns empty on a non-200 status, on an empty version list, or when the
     * remote version is not newer. Only the first version in the response and that version's first
     * file are read.
     */
    public static Optional<UpdateInfo> checkForUpdates() throws Exception {
        // Фильтр версий по загрузчику fabric
        String urlWithParams = MODRINTH_API + "?loaders=%5B%22fabric%22%5D";
        
        URL url = URI.create(urlWithParams).toURL();
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("GET");
        
        conn.setRequestProperty("User-Agent", "LanlaTra-Mod-UpdateChecker");
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);

        // Every status other than 200 yields empty without reading the body or throwing.
        if (conn.getResponseCode() != 200) { conn.disconnect(); return Optional.empty(); }

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
            JsonArray versions = JsonParser.parseReader(reader).getAsJsonArray();
            if (versions.isEmpty()) return Optional.empty();

            // Element 0 is taken as the latest, so the result depends on the order the API
            // returns.
            JsonObject latest = versions.get(0).getAsJsonObject();
            String remoteVer = latest.get("version_number").getAsString();
            JsonArray files = latest.getAsJsonArray("files");
            // A version with no files gives an empty download URL, not an empty result.
            String downloadUrl = files.isEmpty() ? "" : files.get(0).getAsJsonObject().get("url").getAsString();

            boolean isNewer = isNewerVersion(remoteVer, CURRENT_VERSION);
            return isNewer ? Optional.of(new UpdateInfo(remoteVer, downloadUrl, true)) : Optional.empty();
        }
    }

    /**
     * Сравнивает версии с поддержкой pre-release (alpha, beta, rc, snapshot, dev, pre)
     * Логика: точное сравнение чисел, затем pre-release считается старее релиза
     * 
     * Примеры:
     * - 1.3.0-alpha < 1.3.0 (pre-release старее релиза)
     * - 1.3.0-alpha = 1.3.0-alpha (одинаковые версии)
     * - 1.3.1-alpha > 1.3.0 (новый патч важнее pre-release)
     * - 1.3.0 > 1.3.0-beta (релиз новее pre-release)
     */
    private static boolean isNewerVersion(String remote, String current) {
        // Если версии одинаковые (включая pre-release), обновления нет
        if (remote.equalsIgnoreCase(current)) return false;
        
        // A numeric part too large for int makes parseInt throw. It then lands in the catch, where
        // any difference between the raw strings counts as newer.
        try {
            // Убираем всё после дефиса или плюса для сравнения чисел
            // 1.3.0-alpha -> 1.3.0
            // 1.3.0+build -> 1.3.0
            
            // Извлекаем только числовую часть версии без pre-release суффикса
            String cleanRemote = remote.replaceAll("[-+].*$", "");
            String cleanCurrent = current.replaceAll("[-+].*$", "");
            
            // РАСШИРЕННОЕ СРАВНЕНИЕ: убираем все нецифровые символы кроме точки
            // После этого parse int будет безопасен
            cleanRemote = cleanRemote.replaceAll("[^0-9.]", "");
            cleanCurrent = cleanCurrent.replaceAll("[^0-9.]", "");

            String[] remoteParts = cleanRemote.split("\\.");
            String[] currentParts = cleanCurrent.split("\\.");

            // Shorter versions are padded with zeros. For example, "1.3" against "1.3.0" compares
            // 1=1, 3=3, 0=0, so the parts are equal.
            int length = Math.max(remoteParts.length, currentParts.length);
            for (int i = 0; i < length; i++) {
                // Отсутствующие и пустые части считаем нулём
                int remotePart = (i < remoteParts.length && !remoteParts[i].isEmpty()) ? Integer.parseInt(remoteParts[i]) : 0;
                int currentPart = (i < currentParts.length && !currentParts[i].isEmpty()) ? Integer.parseInt(currentParts[i]) : 0;
                
                if (remotePart > currentPart) return true;  // remote новее
                if (remotePart < currentPart) return false; // current новее
            }
            
            // При одинаковых числовых версиях, release > pre-release
            boolean isRemotePreRelease = isPreRelease(remote);
            boolean isCurrentPreRelease = isPreRelease(current);
            
            // Если remote это pre-release, а current это release - обновления нет
            // Если remote это release, а current это pre-release - обновление есть
            if (isRemotePreRelease && !isCurrentPreRelease) {
                return false; // 1.3.0-alpha при 1.3.0 - не обновление
            }
            if (!isRemotePreRelease && isCurrentPreRelease) {
                return true;  // 1.3.0 при 1.3.0-alpha - обновление!
            }
            
            // Оба одинаковые типы (pre-release или release), но разные версии
            return false;
        } catch (Exception e) {
            // При ошибке парсинга просто сравниваем строки
            // Возвращаем true только если версии разные
            return !remote.equals(current);
        }
    }

    /**
     * Проверяет, является ли версия pre-release (alpha, beta, rc, snapshot, dev, pre)
     */
    private static boolean isPreRelease(String version) {
        // Substring match over the whole string, including any part after '+' or '-'.
        String lower = version.toLowerCase();
        return lower.contains("beta") || lower.contains("alpha") || 
               lower.contains("rc") || lower.contains("snapshot") ||
               lower.contains("dev") || lower.contains("pre");
    }
}
