/*
 * Runs DelayTaskService against a stub HTTP server on a free local port, registering the
 * ApiInvoker bean pointed at it before scanning the package. The test checks the form fields sent
 * when adding a task at a fixed Date, when adding one with a delay, and when deleting one. It then
 * stops the server and expects a null id.
 */
package com.ralderia.delaytask;

import com.cxqm.xiaoerke.common.web.ApiInvoker;
import com.ralderia.delaytask.service.DelayTaskService;
import com.sun.net.httpserver.HttpServer;
import stubs.DelayTaskServer;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import static org.junit.Assert.*;

public class DelayTaskServiceTest {

	private static String lastRequest() {
		// Splitting at ? and & and sorting makes the check independent of field order. The path
		// sorts first because '/' precedes lowercase letters.
		String[] parts = DelayTaskServer.lastRequest.split("[?&]");
		Arrays.sort(parts);
		return String.join("&", parts);
	}

	@Test
	public void addsAndDeletesTasks() throws Exception {
		HttpServer server = DelayTaskServer.start();
		AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
		context.registerBean("delayTaskApiInvoker", ApiInvoker.class, "http://localhost:" + server.getAddress().getPort());
		context.scan("com.ralderia.delaytask");
		context.refresh();
		DelayTaskService service = context.getBean(DelayTaskService.class);

		// The stub's first id is 1, and the encoded value a=1 is sent as a%3D1.
		assertEquals("1", service.genQuartzTask("m", "/run", "a=1", new Date(1000)));
		assertEquals("/taskLog/addTask&exetime=1000&module=m&param=a%3D1&url=%2Frun", lastRequest());

		long before = System.currentTimeMillis();
		service.genQuartzTask("m", "/run", "a=1", 60000L);
		// Splitting the sorted request at = and & puts the exetime value at index 2. A 60000 delay
		// must land at the current time plus 60000.
		long exetime = Long.parseLong(lastRequest().split("[=&]")[2]) - 60000;
		assertTrue(before <= exetime && exetime <= System.currentTimeMillis());

		service.delQuartzTask("m", "1");
		assertEquals("/taskLog/deleteTask&module=m&taskId=1", lastRequest());

		server.stop(0);
		// With the server stopped, the request cannot connect.
		assertNull(service.genQuartzTask("m", "/run", "a=1", 0L));
	}

}
