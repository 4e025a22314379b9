// Stand-in for the host program: loads a JSON data file into the in-memory database, then takes one call a line
// on standard input, "Alias method [json, args]" (a class name in place of the alias is created through
// TypesContainer), and prints the result as one JSON line, or "ERROR: message".
package kd.bos.service.host;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import kd.bos.dataentity.TypesContainer;
import kd.bos.db.MemoryDB;
import kd.epm.epic.servicehelper.ServiceFactory;

public class ServiceHost {
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .enable(DeserializationFeature.USE_LONG_FOR_INTS)
            .disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);

    public static void main(String[] args) throws Exception {
        if (args.length > 0) {
            try (InputStream data = new FileInputStream(args[0])) {
                MemoryDB.load(data);
            }
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) {
                System.out.println(call(line));
            }
        }
    }

    public static String call(String line) {
        try {
            String[] parts = line.trim().split("\\s+", 3);
            Object service = parts[0].contains(".") ? TypesContainer.getOrRegisterSingletonInstance(parts[0])
                    : ServiceFactory.getService(parts[0]);
            JsonNode args = MAPPER.readTree(parts.length > 2 ? parts[2] : "[]");
            for (Method method : service.getClass().getMethods()) {
                if (method.getName().equals(parts[1]) && method.getParameterCount() == args.size()) {
                    Object[] values = new Object[args.size()];
                    for (int i = 0; i < values.length; i++) {
                        values[i] = MAPPER.convertValue(args.get(i), MAPPER.constructType(method.getGenericParameterTypes()[i]));
                    }
                    return MAPPER.writeValueAsString(method.invoke(service, values));
                }
            }
            return "ERROR: no public method " + parts[1] + " with " + args.size() + " parameters";
        } catch (InvocationTargetException e) {
            return "ERROR: " + e.getCause().getMessage();
        } catch (Exception e) {
            return "ERROR: " + e.getMessage();
        }
    }
}
