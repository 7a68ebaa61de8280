/*
 * Fetches one event of a stream by sending a request for streams/{streamId}/events/{eventId},
 * relative to the configured base URL, with the service headers. convert ignores the raw response
 * and returns the message already parsed from the reply.
 */
package unnamed;

import java.io.IOException;
import java.util.UUID;

class StreamEventRequest implements ApiClient.Request2<Message3> {
		final ApiClient service;
		final UUID streamId;
		final int eventId;

		StreamEventRequest(ApiClient service,final UUID streamId,final int eventId) {
			this.service = service;
			this.streamId = streamId;
			this.eventId = eventId;
		}

		@Override
		public ApiResult send(Callback4 callback) throws IOException,NetworkException {
			// The UUID is concatenated as its hyphenated string form, followed by the event id in
			// decimal.
			return service.transport.send(service.config.getBaseUrl(),"streams/" + streamId + "/events/" + eventId,service
                    .getHeaders(),callback);
		}

		@Override
		public Message3 convert(ApiResponse response,ParsedPush parsed) throws ApiException3,IOException {
			return parsed.getMessage();
		}
	}
